package com.ironsource.mediationsdk.adunit.adapter.utility;

// SKELETON: to be written
public class AdInfo { }
