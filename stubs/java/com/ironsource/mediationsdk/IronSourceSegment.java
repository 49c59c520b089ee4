package com.ironsource.mediationsdk;

// SKELETON: to be written
public class IronSourceSegment {
    public void setSegmentName(String name) { }
    public void setGender(String gender) { }
    public void setIsPaying(boolean paying) { }
    public void setIAPTotal(double total) { }
    public void setCustom(String key, String value) { }
}
