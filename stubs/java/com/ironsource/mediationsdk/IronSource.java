package com.ironsource.mediationsdk;

import android.app.Activity;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

// SKELETON: to be written
public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO }
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) { }
    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) { }
    public static boolean isRewardedVideoAvailable() { return false; }
    public static void showRewardedVideo() { }
    public static void setSegment(IronSourceSegment segment) { }
    public static void onPause(Activity activity) { }
    public static void onResume(Activity activity) { }
}
