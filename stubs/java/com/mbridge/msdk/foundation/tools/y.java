package com.mbridge.msdk.foundation.tools;

import android.util.Log;

/** Stand-in for Mintegral's (mbridge) log helper (the ad SDK is not served): d writes a debug log line. */
public class y
{
    public static void d(String tag, String msg)
    {
        Log.d(tag, msg);
    }
}
