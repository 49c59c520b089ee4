package com.mbridge.msdk.foundation.same.net;

/**
 * Stand-in for Mintegral's (mbridge) network listener base (the ad SDK is not served): it keeps
 * the request's timing, from onPreExecute to the time given to calcRequestTime, and
 * saveRequestTime keeps that time with the count of what was received.
 */
public abstract class f_2<T>
{
    public long startTime;
    public long requestTime;
    public long savedTime;
    public int savedCount;

    public void onPreExecute()
    {
        startTime = System.currentTimeMillis();
    }

    public void onSuccess(k<T> response)
    {
    }

    public void calcRequestTime(long time)
    {
        requestTime = time - startTime;
    }

    public void saveRequestTime(int count)
    {
        savedTime = requestTime;
        savedCount = count;
    }
}
