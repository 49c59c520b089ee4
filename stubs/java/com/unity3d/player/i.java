package com.unity3d.player;

/** Stand-in for an activity of Unity's player (the SDK is not served): a plain android.app.Activity. */
public class i extends android.app.Activity
{
}
