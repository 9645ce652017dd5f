/*
 * Runs a live wallpaper whose engine draws through a GLSurfaceView bound to the wallpaper surface,
 * and feeds the renderer's shared glObjects from stored preferences. A subclass engine calls
 * setEGLContextClientVersion and then setRenderer. After that the engine registers for preference
 * changes and applies every setting in one pass, and later edits arrive one key at a time. Each
 * setting becomes fields on glObjects: rotation flags, wave settings, camera distance, a logo
 * bitmap and a background bitmap, with reloadTextures raised after each change. A receiver for
 * storage mounts re-reads a custom background file, and onDestroy detaches the GL view and removes
 * both listeners.
 */
package com.obdaria.engfootballlw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.io.File;

public class GLWallpaperService extends WallpaperService
{
	/**
	 * Name of the preference file that setPreferences opens; settings stored under any other name
	 * are not seen by the engine.
	 */
	public static final String SHARED_PREFS_NAME = "atridhrengfootballwsettings";
	
	@Override
	public Engine onCreateEngine()
	{
		return new GLEngine(this);
	}
	
	public class GLEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener
	{
		private static final String TAG = "GLEngine";
		private WallpaperGLSurfaceView glSurfaceView;
		/**
		 * Stays false until setRenderer runs; onVisibilityChanged checks it because a
		 * GLSurfaceView has no render thread to pause or resume before a renderer is set.
		 */
		private boolean rendererHasBeenSet;
		private WallpaperService mContext = null;
		private SharedPreferences mPrefs = null;

		private GLRenderer mGLRenderer;

		private boolean mUseCustomBackground;
		private String mCustomBackground;
		/**
		 * Created while the engine is constructed, so it posts to that thread's Looper;
		 * loadBackroundImage uses it to show the out-of-memory Toast.
		 */
		private Handler handler = new Handler();

		public GLEngine(WallpaperService ws) 
		{
			super();
			this.mContext = ws;
			this.mUseCustomBackground = false;
			// Registration here is paired with unregisterReceiver in onDestroy, so the receiver is
			// active for the engine's lifetime.
			setSdCardMountIntent();
		}
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			
			// The view has no renderer yet; a subclass must call setEGLContextClientVersion and
			// then setRenderer after this, as OpenGLES2Engine does.
			glSurfaceView = new WallpaperGLSurfaceView(GLWallpaperService.this);
		}
		
		@Override
		public void onVisibilityChanged(boolean visible)
		{
			super.onVisibilityChanged(visible);
			
			if (rendererHasBeenSet)
			{
				if (visible)
				{
					glSurfaceView.onResume();
				}
				else
				{
					// Only a non-preview engine pauses when hidden; a preview keeps rendering
					// while invisible.
					if(!isPreview())
					{
						glSurfaceView.onPause();
					}
				}
			}
		}
		
		@Override
	    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	        super.onSurfaceChanged(holder, format, width, height);
	    }

	    @Override
	    public void onSurfaceCreated(SurfaceHolder holder) {
	        super.onSurfaceCreated(holder);
	    }
		
		@Override
		public void onDestroy()
		{
			super.onDestroy();
			// Runs the GLSurfaceView detach logic, which shuts down its render thread.
			glSurfaceView.onDestroy();
			unregisterReceiver(mSDInfoReceiver);
			// Preferences are only read once a renderer is set.
			if (mPrefs != null)
			{
				mPrefs.unregisterOnSharedPreferenceChangeListener(this);
			}
		}
		
		protected void setRenderer(GLRenderer renderer)
		{
			mGLRenderer = renderer;
			
			// GLSurfaceView starts its render thread here and accepts setEGLContextClientVersion
			// only before this call.
			glSurfaceView.setRenderer(mGLRenderer);
			rendererHasBeenSet = true;
			
			// Preferences are applied only after the renderer exists, since every handler writes
			// into mGLRenderer.glObjects.
			setPreferences();
		}
		
		protected void setEGLContextClientVersion(int version)
		{
			// Must run before setRenderer; GLSurfaceView rejects a client version set afterwards.
			glSurfaceView.setEGLContextClientVersion(version);
		}
		
		/**
		 * Routes the GL view onto the wallpaper engine's surface and exposes its detach step so
		 * the engine can end rendering on destroy.
		 */
		class WallpaperGLSurfaceView extends GLSurfaceView
		{
			private static final String TAG = "WallpaperGLSurfaceView";
			
			WallpaperGLSurfaceView(Context context)
			{
				super( context );
			}
			
			@Override
			public SurfaceHolder getHolder()
			{
				// Returning the engine's holder instead of the view's own makes GL draw into the
				// wallpaper surface.
				return getSurfaceHolder();
			}
			
			public void onDestroy()
			{
				super.onDetachedFromWindow();
			}
		}
		
		/**
		 * Fires on media-mounted broadcasts. With a custom background on, it decodes the stored
		 * file path again and flags the textures for reload. Otherwise it does nothing.
		 */
		private BroadcastReceiver mSDInfoReceiver = new BroadcastReceiver() 
		{
	        @Override
	        public void onReceive(Context context, Intent intent) 
	        {
	        	if(mUseCustomBackground) 
	    		{
	        		// reload the texture if we are using a custom background
	        		loadBackroundImage(Integer.valueOf(mPrefs.getString("backroundImage", "0")));
	        		mGLRenderer.glObjects.reloadTextures = true;
	    		}
	        }
	    };
		
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) 
		{
			// A non-null key updates just that setting; keys not listed here still reach the
			// texture-reload flag below.
			if(key!=null) 
			{
				// Make changes for the preferences that have changed
				if(key.equals("rotateX")) 
				{
					mGLRenderer.glObjects.rotatex = sharedPreferences.getBoolean(key, false);
					// Each axis flag change also calls resetRotation.
					mGLRenderer.glObjects.resetRotation();
				} 
				else if(key.equals("rotateY")) 
				{
					mGLRenderer.glObjects.rotatey = sharedPreferences.getBoolean(key, false);
					mGLRenderer.glObjects.resetRotation();
				} 
				else if(key.equals("rotateZ")) 
				{
					mGLRenderer.glObjects.rotatez = sharedPreferences.getBoolean(key, false);
					mGLRenderer.glObjects.resetRotation();
				} 
				else if(key.equals("useWave")) 
				{
					mGLRenderer.glObjects.useWave = sharedPreferences.getBoolean(key, true);
				}
				else if(key.equals("selectedWave")) 
				{
					// List preferences store numbers as strings, so Integer.valueOf parses them; a
					// non-numeric value throws NumberFormatException.
					mGLRenderer.glObjects.waveType = Integer.valueOf(sharedPreferences.getString(key, "0"));
				} 
				else if(key.equals("waveSpeed")) 
				{
					// Read as an int, unlike the list values, with 2 as the default.
					mGLRenderer.glObjects.waveSpeed = sharedPreferences.getInt(key, 2);
				} 
				else if(key.equals("logoImage")) 
				{
					loadLogoImage(Integer.valueOf(sharedPreferences.getString(key, "0")));
				} 
				else if(key.equals("backroundImage")) 
				{
					loadBackroundImage(Integer.valueOf(sharedPreferences.getString(key, "0")));
				} 
				else if(key.equals("cameraDistance")) 
				{
					setCameraDistance( Integer.valueOf(sharedPreferences.getString(key, "1")));
				} 
				else if(key.equals("useCustomBackground")) 
				{
					// Both custom-background fields are refreshed before loadBackroundImage, which
					// reads them; the list index is its fallback when the custom background is
					// off.
					mUseCustomBackground = sharedPreferences.getBoolean(key,false);
					mCustomBackground = sharedPreferences.getString("customBackground","Bad Image");
					loadBackroundImage(Integer.valueOf(sharedPreferences.getString("backroundImage", "0")));
				}
				else if(key.equals("customBackground")) 
				{
					mUseCustomBackground = sharedPreferences.getBoolean("useCustomBackground",false);
					mCustomBackground = sharedPreferences.getString(key,"Bad Image");
					// The index only matters when the custom background is off: the chosen one stays.
					loadBackroundImage(Integer.valueOf(sharedPreferences.getString("backroundImage", "0")));
				}
			}
			else 
			{
				// No specific key given, so retrieve all the preferences
				mGLRenderer.glObjects.rotatex = sharedPreferences.getBoolean("rotateX", false);
				mGLRenderer.glObjects.rotatey = sharedPreferences.getBoolean("rotateY", false);
				mGLRenderer.glObjects.rotatez = sharedPreferences.getBoolean("rotateZ", false);
				mGLRenderer.glObjects.resetRotation();
				mGLRenderer.glObjects.useWave = sharedPreferences.getBoolean("useWave", true);
				mGLRenderer.glObjects.waveType = Integer.valueOf(sharedPreferences.getString("selectedWave", "0"));
				mGLRenderer.glObjects.waveSpeed = sharedPreferences.getInt("waveSpeed", 2);
				loadLogoImage(Integer.valueOf(sharedPreferences.getString("logoImage", "0")));
				mUseCustomBackground = sharedPreferences.getBoolean("useCustomBackground",false);
				mCustomBackground = sharedPreferences.getString("customBackground","Bad Image");
				loadBackroundImage(Integer.valueOf(sharedPreferences.getString("backroundImage", "0")));
				setCameraDistance( Integer.valueOf(sharedPreferences.getString("cameraDistance", "1")));
			}
			
			// On every change reload the textures
			mGLRenderer.glObjects.reloadTextures = true;
		}
		
		private void setCameraDistance(Integer cameraDistance) 
		{
			// Maps the list index to a negative camera offset. "0" gives -12f and "3" gives -4f.
			// Any value outside 0..3, e.g. 7, falls back to -8f, the same as the default "1".
			switch (cameraDistance) 
			{
			case 0:
				mGLRenderer.glObjects.cameraDistance = -12f;
				break;
			case 1:
				mGLRenderer.glObjects.cameraDistance = -8f;
				break;
			case 2:
				mGLRenderer.glObjects.cameraDistance = -6f;
				break;
			case 3:
				mGLRenderer.glObjects.cameraDistance = -4f;
				break;
			default:
				mGLRenderer.glObjects.cameraDistance = -8f;
				break;
			}
		}

		private void loadLogoImage(Integer logoImage) 
		{
			
			// Index 0 and any unknown index both load logo_00_fa; indices 1 to 21 each select one
			// logo drawable.
			switch (logoImage) 
			{
				case 0:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_00_fa);
					break;
				case 1:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_00_pr);
					break;
				case 2:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_arsenal);
					break;
				case 3:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_aston_villa);
					break;
				case 4:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_chelsea);
					break;
				case 5:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_everton);
					break;
				case 6:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_fulham);
					break;
				case 7:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_liverpool);
					break;
				case 8:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_manchester_city);
					break;
				case 9:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_manchester_united);
					break;
				case 10:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_newcastle_united);
					break;
				case 11:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_norwich_city);
					break;
				case 12:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_qpr);
					break;
				case 13:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_reading);
					break;
				case 14:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_southampton);
					break;
				case 15:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_stoke_city);
					break;
				case 16:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_sunderland);
					break;
				case 17:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_swansea_city);
					break;
				case 18:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_tottenham_hotspur);
					break;
				case 19:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_wba);
					break;
				case 20:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_west_ham_united);
					break;
				case 21:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_01_wigan);
					break;
				default:
					mGLRenderer.glObjects.mBitmap = Util.loadBitmap(mContext, R.drawable.logo_00_fa);
					break;
				}
		} 
		
		private void loadBackroundImage(Integer backroundImage) 
		{
			// A custom background overrides the chosen built-in index entirely.
			if (mUseCustomBackground)
			{
				if( ! (new File(mCustomBackground).exists()))
				{
					// A missing file leaves mBackBitmap as it was.
					return;
				}
				Bitmap temp = null;
				try
				{
					do
					{
						BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
						bitmapOptions.inJustDecodeBounds = false;
						// Decoding without density scaling as ARGB_8888 makes the sizes tested
						// below the file's real pixel sizes.
						bitmapOptions.inScaled = false;
						bitmapOptions.inDither=false; //Disable Dithering
						bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
						temp = BitmapFactory.decodeFile(mCustomBackground, bitmapOptions);
						// A file that is no image decodes to null; the previous background stays.
						if (temp == null)
						{
							return;
						}
						// Scales the image to the largest square power-of-two side that both
						// dimensions reach. A 1500x800 file fails 1024 on height and becomes
						// 512x512. Anything under 128 on either side clears the background.
						if (temp.getHeight() >= 1024 && temp.getWidth() >= 1024)
						{
							mGLRenderer.glObjects.mBackBitmap = Bitmap.createScaledBitmap(temp, 1024, 1024, true);
						}
						else if (temp.getHeight() >= 512 && temp.getWidth() >= 512)
						{
							mGLRenderer.glObjects.mBackBitmap = Bitmap.createScaledBitmap(temp, 512, 512, true);
						}
						else if (temp.getHeight() >= 256 && temp.getWidth() >= 256)
						{
							mGLRenderer.glObjects.mBackBitmap = Bitmap.createScaledBitmap(temp, 256, 256, true);
						}
						else if (temp.getHeight() >= 128 && temp.getWidth() >= 128)
						{
							mGLRenderer.glObjects.mBackBitmap = Bitmap.createScaledBitmap(temp, 128, 128, true);
						}
						else
						{
							mGLRenderer.glObjects.mBackBitmap = null;
						}
					}
					while (temp==null);
				}
				catch (OutOfMemoryError e)
				{
					// Running out of memory while decoding or scaling keeps the previous
					// mBackBitmap; the Toast is posted through handler rather than shown directly.
					Log.v("background","out of memory");
					handler.post(
						new Runnable()
						{
							@Override
							public void run()
							{
								Toast.makeText(getApplicationContext(), "Image size is to big, please select a smaller one.", Toast.LENGTH_LONG).show();
							} 
						} 
					);
					
				}
			}
			else
			{
				// Index 0 and unknown indices clear the background; 1 to 13 each select one
				// built-in drawable.
				switch (backroundImage) 
				{
				case 0:
					mGLRenderer.glObjects.mBackBitmap = null;
					break;
				case 1:
					mGLRenderer.glObjects.mBackBitmap = Util.loadBitmap(mContext, R.drawable.back_blue_stripes);
					break;
				case 2:
					mGLRenderer.glObjects.mBackBitmap = Util.loadBitmap(mContext, R.drawable.back_blue_stripes2);
					break;
				case 3:
					mGLRenderer.glObjects.mBackBitmap = Util.loadBitmap(mContext, R.drawable.back_corner);
					break;
				case 4:
					mGLRenderer.glObjects.mBackBitmap = Util.loadBitmap(mContext, R.drawable.back_dark_textures);
					break;
				case 5:
					mGLRenderer.glObjects.mBackBitmap = Util.loadBitmap(mContext, R.drawable.back_dark_wood);
					break;
				case 6:
					mGLRenderer.glObjects.mBackBitmap = Util.loadBitmap(mContext, R.drawable.back_fireball);
					break;
				case 7:
					mGLRenderer.glObjects.mBackBitmap = Util.loadBitmap(mContext, R.drawable.back_football_3);
					break;
				case 8:
					mGLRenderer.glObjects.mBackBitmap = Util.loadBitmap(mContext, R.drawable.back_grass);
					break;
				case 9:
					mGLRenderer.glObjects.mBackBitmap = Util.loadBitmap(mContext, R.drawable.back_patterns_textures);
					break;
				case 10:
					mGLRenderer.glObjects.mBackBitmap = Util.loadBitmap(mContext, R.drawable.back_purple_textures);
					break;
				case 11:
					mGLRenderer.glObjects.mBackBitmap = Util.loadBitmap(mContext, R.drawable.back_red_and_grey);
					break;
				case 12:
					mGLRenderer.glObjects.mBackBitmap = Util.loadBitmap(mContext, R.drawable.back_red_blur);
					break;
				case 13:
					mGLRenderer.glObjects.mBackBitmap = Util.loadBitmap(mContext, R.drawable.back_wall);
					break;
				default:
					mGLRenderer.glObjects.mBackBitmap = null;
					break;
				}
			}
		}
		
		private void setPreferences() 
		{
			// The listener is registered before the initial read; the null key then sends
			// onSharedPreferenceChanged into its branch that loads every setting.
			mPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			onSharedPreferenceChanged(mPrefs, null);
		}

		private void setSdCardMountIntent() 
		{
			IntentFilter mSDInfoFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
			// Mount broadcasts carry file-scheme data, and a filter without a data scheme would
			// not match them.
			mSDInfoFilter.addDataScheme("file");
			registerReceiver(mSDInfoReceiver, mSDInfoFilter);
		}
	}
}
