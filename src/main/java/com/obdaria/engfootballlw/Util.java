package com.obdaria.engfootballlw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Util
{
	/**
	 * The drawable at its own pixel size, not scaled for the screen's density, so that a
	 * power-of-two image stays one as a texture.
	 */
	public static Bitmap loadBitmap(Context context, int resourceId)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		return BitmapFactory.decodeResource(context.getResources(), resourceId, options);
	}
}
