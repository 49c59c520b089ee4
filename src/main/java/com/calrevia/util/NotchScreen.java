package com.calrevia.util;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.calrevia.MyApplication;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Reads the display cutout of the running activity's window (Android 9+).
 */
public class NotchScreen
{
    public static boolean IsNotchScreen()
    {
        return GetDisplayCutout() != null;
    }

    /**
     * The cutout's safe inset on its side, 0 without a cutout.
     */
    public static int GetScreenNotchWidth()
    {
        DisplayCutout cutout = GetDisplayCutout();
        if (cutout == null)
            return 0;
        return Math.max(Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()),
                Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()));
    }

    private static DisplayCutout GetDisplayCutout()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            return null;
        Activity activity = MyApplication.GetNowRunningActivity();
        if (activity == null)
            activity = Cocos2dxActivity.getActivity();
        if (activity == null)
            return null;
        // Null until the window's view is attached.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null)
            return null;
        return insets.getDisplayCutout();
    }
}
