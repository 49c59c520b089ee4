package com.mbridge.msdk.foundation.same.net.c;

// SKELETON: to be written
public class b_2 { }
