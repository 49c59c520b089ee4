package com.calrevia.util;

// SKELETON: to be written
public class NotchScreen {
    public static boolean IsNotchScreen() { throw new UnsupportedOperationException(); }
    public static int GetScreenNotchWidth() { throw new UnsupportedOperationException(); }
}
