package com.calrevia.util;

import android.content.Context;

// SKELETON: to be written
public class DevicesUtil {
    public static String getMacAddr(Context context) { throw new UnsupportedOperationException(); }
    public static String getIMEI(Context context) { throw new UnsupportedOperationException(); }
    public static String getOAID() { throw new UnsupportedOperationException(); }
    public static String getAndroidID(Context context) { throw new UnsupportedOperationException(); }
}
