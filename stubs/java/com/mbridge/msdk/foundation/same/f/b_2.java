package com.mbridge.msdk.foundation.same.f;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for Mintegral's (mbridge) thread pool (the ad SDK is not served): a gives one shared background executor. */
public class b_2
{
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static ExecutorService a()
    {
        return sExecutor;
    }
}
