package com.ironsource.mediationsdk.model;

// SKELETON: to be written
public class Placement { }
