package com.obdaria.engfootballlw;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws glObjects: the background filling the view, then the logo on a flag of GRID by GRID
 * squares that waves and turns at cameraDistance.
 */
public class GLRenderer implements GLSurfaceView.Renderer
{
	private static final int GRID = 16;
	private static final int SIDE = GRID + 1;
	/** Half the flag's width and height. */
	private static final float HALF = 2f;
	private static final float WAVE_HEIGHT = 0.25f;
	/** Radians of wave per unit of the flag, so one whole wave spans it. */
	private static final float WAVE_NUMBER = (float) Math.PI / HALF;
	/** Degrees turned each frame about each axis whose flag is set. */
	private static final float ROTATION_STEP = 1f;

	public GLObjects glObjects = new GLObjects();

	/** The logo's texture, then the background's. */
	private final int[] textures = new int[2];
	private final FloatBuffer flagVertices = floats(SIDE * SIDE * 3);
	private final FloatBuffer flagTexCoords = floats(SIDE * SIDE * 2);
	private final ShortBuffer flagIndices = ByteBuffer.allocateDirect(GRID * GRID * 6 * 2)
			.order(ByteOrder.nativeOrder()).asShortBuffer();
	private final FloatBuffer backVertices = floats(12).put(new float[] { -1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0 });
	private final FloatBuffer backTexCoords = floats(8).put(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 });

	public GLRenderer()
	{
		for (int row = 0; row < SIDE; row++)
		{
			for (int col = 0; col < SIDE; col++)
			{
				flagTexCoords.put((float) col / GRID).put((float) row / GRID);
				if (row < GRID && col < GRID)
				{
					short corner = (short) (row * SIDE + col);
					flagIndices.put(corner).put((short) (corner + 1)).put((short) (corner + SIDE))
							.put((short) (corner + 1)).put((short) (corner + SIDE + 1)).put((short) (corner + SIDE));
				}
			}
		}
		flagTexCoords.position(0);
		flagIndices.position(0);
		backVertices.position(0);
		backTexCoords.position(0);
	}

	private static FloatBuffer floats(int count)
	{
		return ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glClearColor(0f, 0f, 0f, 1f);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glGenTextures(2, textures, 0);
		// A new context holds no textures.
		glObjects.reloadTextures = true;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, 45f, (float) width / height, 0.1f, 100f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		GLObjects objects = glObjects;
		if (objects.reloadTextures)
		{
			objects.reloadTextures = false;
			upload(gl, textures[0], objects.mBitmap);
			upload(gl, textures[1], objects.mBackBitmap);
		}
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		if (objects.mBackBitmap != null)
		{
			// In clip space, so it fills the view; it writes no depth, so the flag stays in front.
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glPushMatrix();
			gl.glLoadIdentity();
			gl.glDepthMask(false);
			bind(gl, textures[1], backVertices, backTexCoords);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			gl.glDepthMask(true);
			gl.glPopMatrix();
			gl.glMatrixMode(GL10.GL_MODELVIEW);
		}
		gl.glTranslatef(0f, 0f, objects.cameraDistance);
		if (objects.rotatex)
		{
			gl.glRotatef(objects.anglex = turn(objects.anglex), 1f, 0f, 0f);
		}
		if (objects.rotatey)
		{
			gl.glRotatef(objects.angley = turn(objects.angley), 0f, 1f, 0f);
		}
		if (objects.rotatez)
		{
			gl.glRotatef(objects.anglez = turn(objects.anglez), 0f, 0f, 1f);
		}
		objects.wavePhase = (objects.wavePhase + objects.waveSpeed) % 360f;
		double phase = Math.toRadians(objects.wavePhase);
		for (int row = 0; row < SIDE; row++)
		{
			for (int col = 0; col < SIDE; col++)
			{
				float x = col * 2 * HALF / GRID - HALF;
				float y = HALF - row * 2 * HALF / GRID;
				float z = objects.useWave
						? WAVE_HEIGHT * (float) Math.sin(phase + WAVE_NUMBER * (objects.waveType == 0 ? x : y))
						: 0f;
				flagVertices.put(x).put(y).put(z);
			}
		}
		flagVertices.position(0);
		bind(gl, textures[0], flagVertices, flagTexCoords);
		gl.glDrawElements(GL10.GL_TRIANGLES, flagIndices.capacity(), GL10.GL_UNSIGNED_SHORT, flagIndices);
	}

	private static float turn(float angle)
	{
		return (angle + ROTATION_STEP) % 360f;
	}

	private static void bind(GL10 gl, int texture, FloatBuffer vertices, FloatBuffer texCoords)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
	}

	/** Bitmaps are ARGB_8888, whose pixels lie in memory as RGBA bytes. */
	private static void upload(GL10 gl, int texture, Bitmap bitmap)
	{
		if (bitmap == null)
		{
			return;
		}
		ByteBuffer pixels = ByteBuffer.allocateDirect(bitmap.getWidth() * bitmap.getHeight() * 4);
		bitmap.copyPixelsToBuffer(pixels);
		pixels.position(0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, bitmap.getWidth(), bitmap.getHeight(), 0,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
	}
}
