package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

/**
 * Stand-in for ironSource's mediation SDK (an ad service, not served; ads are not rebuilt): init
 * loads one rewarded video, a show plays it at once (opened, rewarded, closed) and loads the next,
 * and a show with nothing loaded fails. It keeps the last segment set and the activity last
 * paused or resumed. Like the SDK's API, all of it is static.
 */
public class IronSource
{
    public enum AD_UNIT { REWARDED_VIDEO }

    public static LevelPlayRewardedVideoListener listener;
    public static IronSourceSegment segment;
    public static Activity activity;
    public static boolean paused;
    private static boolean available = false;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits)
    {
        load();
    }

    private static void load()
    {
        available = true;
        if (listener != null)
            listener.onAdAvailable(new AdInfo("rewarded_video", "ironSource"));
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener)
    {
        IronSource.listener = listener;
    }

    public static boolean isRewardedVideoAvailable()
    {
        return available;
    }

    public static void showRewardedVideo()
    {
        AdInfo adInfo = new AdInfo("rewarded_video", "ironSource");
        if (!available)
        {
            listener.onAdShowFailed(new IronSourceError(509, "Show Fail - No ads to show"), adInfo);
            return;
        }
        available = false;
        listener.onAdOpened(adInfo);
        listener.onAdRewarded(new Placement("DefaultRewardedVideo", "Virtual Item", 1), adInfo);
        listener.onAdClosed(adInfo);
        load();
    }

    public static void setSegment(IronSourceSegment segment)
    {
        IronSource.segment = segment;
    }

    public static void onPause(Activity activity)
    {
        IronSource.activity = activity;
        paused = true;
    }

    public static void onResume(Activity activity)
    {
        IronSource.activity = activity;
        paused = false;
    }
}
