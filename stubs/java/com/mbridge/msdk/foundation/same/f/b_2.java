package com.mbridge.msdk.foundation.same.f;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// SKELETON: to be written
public class b_2 {
    public static ExecutorService a() { return Executors.newSingleThreadExecutor(); }
}
