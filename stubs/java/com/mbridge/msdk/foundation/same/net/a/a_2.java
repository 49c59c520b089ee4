package com.mbridge.msdk.foundation.same.net.a;

// SKELETON: to be written
public class a_2 extends Exception {
    public int a;
}
