package com.obdaria.engfootballlw;

/**
 * The wallpaper service that the manifest names: each engine draws with a new GLRenderer.
 */
public class LiveWallpaperService extends OpenGLES2WallpaperService
{
	@Override
	GLRenderer getNewRenderer()
	{
		return new GLRenderer();
	}
}
