package com.gme.av.wrapper;

import android.content.Context;
import android.util.Log;

/** Stand-in for Tencent GME's voice SDK wrapper (not served): it loads and starts nothing. */
public class OpensdkGameWrapper
{
    private final Context mContext;

    public OpensdkGameWrapper(Context context)
    {
        mContext = context;
    }

    public static void loadSdkLibrary()
    {
        Log.d("OpensdkGameWrapper", "loadSdkLibrary");
    }

    public void initOpensdk()
    {
        Log.d("OpensdkGameWrapper", "initOpensdk " + mContext);
    }
}
