package com.calrevia.util;

import android.content.Context;

// SKELETON: to be written
public class PokerConf {
    public static String AssetsGetValueStr(Context context, String key, String file, String section, String def) { return def; }
    public static int AssetsGetValueInt(Context context, String key, String file, String section, String def) { return 0; }
}
