package com.unity3d.services.ads.video;

/** Stand-in for Unity Ads' video player view (the ad SDK is not served): a plain android.widget.VideoView. */
public class VideoPlayerView extends android.widget.VideoView
{
    public VideoPlayerView(android.content.Context context)
    {
        super(context);
    }
}
