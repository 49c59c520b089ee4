package com.mbridge.msdk.foundation.same.net.a;

/** Stand-in for Mintegral's (mbridge) network error (the ad SDK is not served): its code is in a. */
public class a_2 extends Exception
{
    public int a;

    public a_2(int code, String message)
    {
        super(message);
        a = code;
    }
}
