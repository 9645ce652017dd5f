package com.obdaria.engfootballlw;

import android.graphics.Bitmap;

/**
 * What the renderer draws, as the engine sets it from the preferences.
 */
public class GLObjects
{
	public boolean rotatex;
	public boolean rotatey;
	public boolean rotatez;
	public boolean useWave = true;
	public int waveType;
	public int waveSpeed = 2;
	public Bitmap mBitmap;
	public Bitmap mBackBitmap;
	public float cameraDistance = -8f;
	public boolean reloadTextures;

	public void resetRotation()
	{
	}
}
