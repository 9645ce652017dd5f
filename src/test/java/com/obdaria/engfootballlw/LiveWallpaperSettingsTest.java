package com.obdaria.engfootballlw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperSettingsTest
{
	private final PreferenceActivity activity = Robolectric.setupActivity(LiveWallpaperSettings.class);
	private final ListView list = activity.getListView();

	/** Clicks the preference's row on the screen and gives the row's view. */
	private View row(String key)
	{
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			if (activity.findPreference(key) == adapter.getItem(i))
			{
				list.performItemClick(null, i, i);
				return adapter.getView(i, null, list);
			}
		}
		throw new AssertionError(key);
	}

	@Test
	public void chosenLogoAndWaveSpeedReachStoredSettingsAndRunningEngine()
	{
		GLObjects objects = GLWallpaperServiceTest.glObjects(GLWallpaperServiceTest.start(
				(GLWallpaperService.GLEngine) Robolectric.setupService(LiveWallpaperService.class).onCreateEngine()));
		SharedPreferences prefs = activity.getSharedPreferences(GLWallpaperService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);

		row("logoImage");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView entries = dialog.getListView();
		View chelsea = entries.getAdapter().getView(4, null, entries);
		assertEquals(R.drawable.logo_01_chelsea, shadowOf(((ImageView) chelsea.findViewById(R.id.image))
				.getDrawable()).getCreatedFromResId());
		assertFalse(((CheckedTextView) chelsea.findViewById(R.id.check)).isChecked());
		assertTrue(((CheckedTextView) entries.getAdapter().getView(0, null, entries).findViewById(R.id.check)).isChecked());
		entries.performItemClick(chelsea, 4, 4);
		assertFalse(dialog.isShowing());
		assertEquals("4", prefs.getString("logoImage", null));
		assertEquals(R.drawable.logo_01_chelsea, shadowOf(objects.mBitmap).getCreatedFromResId());

		ViewGroup speed = (ViewGroup) row("waveSpeed");
		assertEquals("2", ((TextView) speed.findViewById(R.id.seekBarPrefValue)).getText().toString());
		((SeekBar) ((ViewGroup) speed.findViewById(R.id.seekBarPrefBarContainer)).getChildAt(0)).setProgress(7);
		assertEquals(7, prefs.getInt("waveSpeed", 0));
		assertEquals(7, objects.waveSpeed);
	}
}
