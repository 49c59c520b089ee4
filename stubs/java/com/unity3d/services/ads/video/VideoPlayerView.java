package com.unity3d.services.ads.video;

// SKELETON: to be written
public class VideoPlayerView extends android.widget.VideoView {
    public VideoPlayerView(android.content.Context context) { super(context); }
}
