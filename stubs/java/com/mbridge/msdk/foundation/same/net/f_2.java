package com.mbridge.msdk.foundation.same.net;

// SKELETON: to be written
public abstract class f_2<T> {
    public void onPreExecute() { }
    public void onSuccess(k<T> response) { }
    public void calcRequestTime(long time) { }
    public void saveRequestTime(int count) { }
}
