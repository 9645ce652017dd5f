package com.obdaria.engfootballlw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLWallpaperServiceTest.PausingGLSurfaceView.class)
public class GLWallpaperServiceTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences(GLWallpaperService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);

	/** Robolectric's own shadow makes pause and resume do nothing; this one lets the real ones run. */
	@Implements(GLSurfaceView.class)
	public static class PausingGLSurfaceView extends ShadowGLSurfaceView
	{
		@RealObject GLSurfaceView view;

		@Implementation protected void onPause() { reflector(Real.class, view).onPause(); }

		@Implementation protected void onResume() { reflector(Real.class, view).onResume(); }

		@ForType(GLSurfaceView.class)
		interface Real { @Direct void onPause(); @Direct void onResume(); }
	}

	/** Made as the host makes it: created by the service, then given its surface holder. */
	static GLWallpaperService.GLEngine start(GLWallpaperService.GLEngine engine)
	{
		engine.onCreate(engine.getSurfaceHolder());
		return engine;
	}

	static GLObjects glObjects(GLWallpaperService.GLEngine engine)
	{
		return ((GLRenderer) ReflectionHelpers.getField(engine, "mGLRenderer")).glObjects;
	}

	private GLObjects startInstalled()
	{
		return glObjects(start((GLWallpaperService.GLEngine) service.onCreateEngine()));
	}

	private String image(String name, int width, int height) throws Exception
	{
		File file = new File(folder.getRoot(), name);
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.getPath();
	}

	@Test
	public void startCopiesStoredSettingsOrDefaults()
	{
		GLObjects defaults = startInstalled();
		assertEquals(-8f, defaults.cameraDistance, 0f);
		assertEquals(2, defaults.waveSpeed);
		assertTrue(defaults.useWave);
		assertNull(defaults.mBackBitmap);
		assertEquals(64, defaults.mBitmap.getWidth());

		prefs.edit().putString("logoImage", "4").putString("backroundImage", "7")
				.putString("cameraDistance", "3").putInt("waveSpeed", 7).commit();
		GLObjects stored = startInstalled();
		assertEquals(R.drawable.logo_01_chelsea, shadowOf(stored.mBitmap).getCreatedFromResId());
		assertEquals(-4f, stored.cameraDistance, 0f);
		assertEquals(7, stored.waveSpeed);
		assertEquals(64, stored.mBackBitmap.getWidth());
		assertTrue(stored.reloadTextures);
	}

	@Test
	public void changedSettingReachesRunningEngine()
	{
		GLObjects objects = startInstalled();
		objects.reloadTextures = false;
		prefs.edit().putString("cameraDistance", "0").commit();
		assertEquals(-12f, objects.cameraDistance, 0f);
		assertTrue(objects.reloadTextures);
		prefs.edit().putBoolean("rotateY", true).commit();
		assertTrue(objects.rotatey);
		prefs.edit().putString("backroundImage", "5").commit();
		prefs.edit().putString("customBackground", "/any/path.png").commit();
		assertEquals(R.drawable.back_dark_wood, shadowOf(objects.mBackBitmap).getCreatedFromResId());
	}

	@Test
	public void customBackgroundIsScaledToPowerOfTwoSquare() throws Exception
	{
		GLObjects objects = startInstalled();
		prefs.edit().putString("customBackground", image("800x600.png", 800, 600)).putBoolean("useCustomBackground", true).commit();
		assertEquals(512, objects.mBackBitmap.getWidth());
		assertEquals(512, objects.mBackBitmap.getHeight());
		prefs.edit().putString("customBackground", folder.getRoot() + "/missing.png").commit();
		assertEquals(512, objects.mBackBitmap.getWidth());
		ShadowBitmapFactory.setAllowInvalidImageData(false); // a file that is no image decodes to null, as on a device
		prefs.edit().putString("customBackground", folder.newFile("empty.png").getPath()).commit();
		assertEquals(512, objects.mBackBitmap.getWidth());
		prefs.edit().putString("customBackground", image("100x300.png", 100, 300)).commit();
		assertNull(objects.mBackBitmap);
	}

	@Test
	public void mountedStorageReloadsCustomBackground() throws Exception
	{
		prefs.edit().putBoolean("useCustomBackground", true).putString("customBackground", folder.getRoot() + "/later.png").commit();
		GLObjects objects = startInstalled();
		assertNull(objects.mBackBitmap);
		image("later.png", 300, 300);
		service.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(256, objects.mBackBitmap.getWidth());
	}

	private static Object glThread(GLWallpaperService.GLEngine engine)
	{
		return ReflectionHelpers.getField(ReflectionHelpers.getField(engine, "glSurfaceView"), "mGLThread");
	}

	private static boolean paused(GLWallpaperService.GLEngine engine)
	{
		return ReflectionHelpers.getField(glThread(engine), "mPaused");
	}

	/** isPreview() needs the host's wrapper, so the engine answers it itself. */
	private GLWallpaperService.GLEngine startAs(final boolean preview)
	{
		return start(service.new OpenGLES2Engine(service)
		{
			@Override
			public boolean isPreview()
			{
				return preview;
			}
		});
	}

	@Test
	public void hiddenPausesInstalledWallpaperButNotPreview()
	{
		GLWallpaperService.GLEngine installed = startAs(false);
		GLWallpaperService.GLEngine preview = startAs(true);
		installed.onVisibilityChanged(false);
		preview.onVisibilityChanged(false);
		assertTrue(paused(installed));
		assertFalse(paused(preview));
		installed.onVisibilityChanged(true);
		assertFalse(paused(installed));

		int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
		installed.onDestroy();
		assertFalse(((Thread) glThread(installed)).isAlive());
		assertEquals(receivers - 1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
		prefs.edit().putString("cameraDistance", "0").commit();
		assertEquals(-8f, glObjects(installed).cameraDistance, 0f);
	}
}
