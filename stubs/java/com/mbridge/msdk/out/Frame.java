package com.mbridge.msdk.out;

// SKELETON: to be written
public class Frame { }
