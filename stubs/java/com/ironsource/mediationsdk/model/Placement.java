package com.ironsource.mediationsdk.model;

/** Stand-in for ironSource's placement (an ad service, not served): its name and its reward. */
public class Placement
{
    private final String name;
    private final String rewardName;
    private final int rewardAmount;

    public Placement(String name, String rewardName, int rewardAmount)
    {
        this.name = name;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public String toString()
    {
        return "placement name: " + name + ", reward name: " + rewardName + ", reward amount: " + rewardAmount;
    }
}
