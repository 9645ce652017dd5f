package com.obdaria.engfootballlw;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class array {
        public static final int backroundNames=0x7f050002;
        public static final int backroundValues=0x7f050003;
        public static final int cameraDistanceNames=0x7f050006;
        public static final int cameraDistanceValues=0x7f050007;
        public static final int logoNames=0x7f050004;
        public static final int logoValues=0x7f050005;
        public static final int waveNames=0x7f050000;
        public static final int waveValues=0x7f050001;
    }
    public static final class attr {
        /**  Extra xml attributes for ImageListPreference 
         */
        public static final int entryImages=0x7f010000;
    }
    public static final class drawable {
        public static final int back_blue_stripes=0x7f020000;
        public static final int back_blue_stripes2=0x7f020001;
        public static final int back_corner=0x7f020002;
        public static final int back_dark_textures=0x7f020003;
        public static final int back_dark_wood=0x7f020004;
        public static final int back_fireball=0x7f020005;
        public static final int back_football_3=0x7f020006;
        public static final int back_grass=0x7f020007;
        public static final int back_patterns_textures=0x7f020008;
        public static final int back_purple_textures=0x7f020009;
        public static final int back_red_and_grey=0x7f02000a;
        public static final int back_red_blur=0x7f02000b;
        public static final int back_wall=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int icon_thumb=0x7f02000e;
        public static final int logo_00_fa=0x7f02000f;
        public static final int logo_00_pr=0x7f020010;
        public static final int logo_01_arsenal=0x7f020011;
        public static final int logo_01_aston_villa=0x7f020012;
        public static final int logo_01_chelsea=0x7f020013;
        public static final int logo_01_everton=0x7f020014;
        public static final int logo_01_fulham=0x7f020015;
        public static final int logo_01_liverpool=0x7f020016;
        public static final int logo_01_manchester_city=0x7f020017;
        public static final int logo_01_manchester_united=0x7f020018;
        public static final int logo_01_newcastle_united=0x7f020019;
        public static final int logo_01_norwich_city=0x7f02001a;
        public static final int logo_01_qpr=0x7f02001b;
        public static final int logo_01_reading=0x7f02001c;
        public static final int logo_01_southampton=0x7f02001d;
        public static final int logo_01_stoke_city=0x7f02001e;
        public static final int logo_01_sunderland=0x7f02001f;
        public static final int logo_01_swansea_city=0x7f020020;
        public static final int logo_01_tottenham_hotspur=0x7f020021;
        public static final int logo_01_wba=0x7f020022;
        public static final int logo_01_west_ham_united=0x7f020023;
        public static final int logo_01_wigan=0x7f020024;
    }
    public static final class id {
        public static final int check=0x7f080001;
        public static final int image=0x7f080000;
        public static final int seekBarPrefBarContainer=0x7f080005;
        public static final int seekBarPrefUnitsLeft=0x7f080004;
        public static final int seekBarPrefUnitsRight=0x7f080002;
        public static final int seekBarPrefValue=0x7f080003;
    }
    public static final class layout {
        public static final int icon_listbox_preference=0x7f030000;
        public static final int seek_bar_preference=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int lwp_desc=0x7f060002;
        public static final int preferences_label=0x7f060001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class styleable {
        /** Attributes that can be used with a ImageListPreference.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th></tr>
           <tr><td><code>{@link #ImageListPreference_entryImages com.obdaria.engfootballlw:entryImages}</code></td></tr>
           </table>
           @see #ImageListPreference_entryImages
         */
        public static final int[] ImageListPreference = {
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.obdaria.engfootballlw.R.attr#entryImages}
          attribute's value can be found in the {@link #ImageListPreference} array.
          @attr name com.obdaria.engfootballlw:entryImages
        */
        public static final int ImageListPreference_entryImages = 0;
    }
    public static final class xml {
        public static final int settings=0x7f040000;
        public static final int wallpaper=0x7f040001;
    }
}
