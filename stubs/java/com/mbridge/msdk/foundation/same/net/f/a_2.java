package com.mbridge.msdk.foundation.same.net.f;

/** Stand-in for Mintegral's (mbridge) error-message helper (the ad SDK is not served): a gives the error's message. */
public class a_2
{
    public static String a(com.mbridge.msdk.foundation.same.net.a.a_2 error)
    {
        return error.getMessage();
    }
}
