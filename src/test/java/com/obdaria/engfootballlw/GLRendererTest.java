package com.obdaria.engfootballlw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GLRendererTest
{
	private final GLRenderer renderer = new GLRenderer();
	private final GLObjects objects = renderer.glObjects;
	private final List<List<Object>> calls = new ArrayList<>();

	/** Stands in for the device's GL driver: records each call, with a copy of any float buffer. */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> {
				List<Object> call = new ArrayList<>(List.of(method.getName()));
				for (Object arg : args == null ? new Object[0] : args)
				{
					if (arg instanceof FloatBuffer)
					{
						float[] copy = new float[((FloatBuffer) arg).remaining()];
						((FloatBuffer) arg).duplicate().get(copy);
						arg = Arrays.toString(copy);
					}
					call.add(arg);
				}
				calls.add(call);
				return null;
			});

	private List<List<Object>> frame(String name)
	{
		calls.clear();
		renderer.onDrawFrame(gl);
		List<List<Object>> named = new ArrayList<>();
		for (List<Object> call : calls)
		{
			if (call.get(0).equals(name))
			{
				named.add(call.subList(1, call.size()));
			}
		}
		return named;
	}

	private Object flagVertices()
	{
		List<List<Object>> pointers = frame("glVertexPointer");
		return pointers.get(pointers.size() - 1).get(3);
	}

	@Test
	public void texturesUploadAfterReloadAndBackgroundOnlyWhenSet()
	{
		renderer.onSurfaceCreated(gl, null);
		objects.mBitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		List<List<Object>> uploads = frame("glTexImage2D");
		assertEquals(1, uploads.size());
		assertEquals(64, uploads.get(0).get(3));
		assertFalse(objects.reloadTextures);
		assertEquals(0, frame("glTexImage2D").size());
		assertEquals(0, frame("glDrawArrays").size());

		objects.mBackBitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
		objects.reloadTextures = true;
		assertEquals(2, frame("glTexImage2D").size());
		assertEquals(1, frame("glDrawArrays").size());
	}

	@Test
	public void flagWavesOnlyWithUseWave()
	{
		objects.waveType = 1;
		assertNotEquals(flagVertices(), flagVertices());
		objects.useWave = false;
		assertEquals(flagVertices(), flagVertices());
	}

	@Test
	public void rotationGrowsAndResetsAndCameraDistanceIsTheTranslation()
	{
		objects.cameraDistance = -6f;
		objects.rotatey = true;
		assertEquals(List.of(List.of(0f, 0f, -6f)), frame("glTranslatef"));
		assertEquals(List.of(List.of(2f, 0f, 1f, 0f)), frame("glRotatef"));
		objects.resetRotation();
		assertEquals(List.of(List.of(1f, 0f, 1f, 0f)), frame("glRotatef"));
	}
}
