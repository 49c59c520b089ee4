package com.mbridge.msdk.foundation.tools;

// SKELETON: to be written
public class y {
    public static void d(String tag, String msg) { }
}
