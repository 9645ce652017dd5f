package com.obdaria.engfootballlw;

import android.graphics.Bitmap;

/**
 * What the renderer draws, as the engine sets it from the preferences, and the flag's turn and
 * wave as they stand.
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

	/** Degrees turned about each axis, and the wave's phase in degrees. */
	float anglex;
	float angley;
	float anglez;
	float wavePhase;

	public void resetRotation()
	{
		anglex = 0f;
		angley = 0f;
		anglez = 0f;
	}
}
