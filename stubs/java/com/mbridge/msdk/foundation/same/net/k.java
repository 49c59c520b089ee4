package com.mbridge.msdk.foundation.same.net;

import java.util.List;

// SKELETON: to be written
public class k<T> {
    public T a;
    public Headers c;
    public static class Headers { public List d; }
}
