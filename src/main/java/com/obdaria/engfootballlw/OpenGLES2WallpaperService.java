/*
 * Gives each wallpaper an engine that, right after creating its GL view, requests EGL client
 * version 1 and then installs the renderer from the subclass's getNewRenderer.
 */
package com.obdaria.engfootballlw;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class OpenGLES2WallpaperService extends GLWallpaperService
{
	abstract GLRenderer getNewRenderer();
	
	@Override
	public Engine onCreateEngine()
	{
		return new OpenGLES2Engine(this);
	}
	
	class OpenGLES2Engine extends GLEngine
	{
		public OpenGLES2Engine(WallpaperService ws) 
		{
			super(ws);
		}
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			
			setEGLContextClientVersion(1);
			setRenderer(getNewRenderer());
		}
	}
}
