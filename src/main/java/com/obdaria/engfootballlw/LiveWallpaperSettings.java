package com.obdaria.engfootballlw;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen that the wallpaper picker opens; it writes the preferences file that the
 * engines read.
 */
public class LiveWallpaperSettings extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(GLWallpaperService.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
	}
}
