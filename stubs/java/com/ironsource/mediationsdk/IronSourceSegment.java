package com.ironsource.mediationsdk;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for ironSource's user segment (an ad service, not served): it keeps what is set. */
public class IronSourceSegment
{
    public String name;
    public String gender;
    public boolean paying;
    public double iapTotal;
    public final Map<String, String> custom = new HashMap<>();

    public void setSegmentName(String name)
    {
        this.name = name;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }

    public void setIsPaying(boolean paying)
    {
        this.paying = paying;
    }

    public void setIAPTotal(double total)
    {
        iapTotal = total;
    }

    public void setCustom(String key, String value)
    {
        custom.put(key, value);
    }
}
