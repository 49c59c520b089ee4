package com.mbridge.msdk.foundation.same.net.f;

// SKELETON: to be written
public class a_2 {
    public static String a(com.mbridge.msdk.foundation.same.net.a.a_2 error) { return null; }
}
