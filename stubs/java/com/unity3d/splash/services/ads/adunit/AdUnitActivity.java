package com.unity3d.splash.services.ads.adunit;

// SKELETON: to be written
public class AdUnitActivity extends android.app.Activity {

}
