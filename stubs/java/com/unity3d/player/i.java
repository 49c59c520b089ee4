package com.unity3d.player;

// SKELETON: to be written
public class i extends android.app.Activity {

}
