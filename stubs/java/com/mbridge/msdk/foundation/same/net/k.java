package com.mbridge.msdk.foundation.same.net;

import com.mbridge.msdk.foundation.same.net.c.b_2;

import java.util.List;

/**
 * Stand-in for Mintegral's (mbridge) network response (the ad SDK is not served): a is the parsed
 * body and c.d the response's raw frame list.
 */
public class k<T>
{
    public T a;
    public Raw c;

    public k(T body, List<b_2> frames)
    {
        a = body;
        c = new Raw();
        c.d = frames;
    }

    public static class Raw
    {
        public List<b_2> d;
    }
}
