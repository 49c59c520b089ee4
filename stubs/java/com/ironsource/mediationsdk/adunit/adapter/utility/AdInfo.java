package com.ironsource.mediationsdk.adunit.adapter.utility;

/** Stand-in for ironSource's ad info (an ad service, not served): the ad unit and the network that served it. */
public class AdInfo
{
    private final String adUnit;
    private final String adNetwork;

    public AdInfo(String adUnit, String adNetwork)
    {
        this.adUnit = adUnit;
        this.adNetwork = adNetwork;
    }

    @Override
    public String toString()
    {
        return "adUnit:" + adUnit + ", adNetwork:" + adNetwork;
    }
}
