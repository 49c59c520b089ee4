package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): it shows the view
 * from onCreateView(), remembers the running activity and runs GL-thread tasks at once.
 */
public class Cocos2dxActivity extends Activity
{
    private static Cocos2dxActivity sActivity = null;
    private boolean mEnableVirtualButton = true;

    public static Context getContext()
    {
        return sActivity;
    }

    public static Activity getActivity()
    {
        return sActivity;
    }

    public void setEnableVirtualButton(boolean value)
    {
        mEnableVirtualButton = value;
    }

    public Cocos2dxGLSurfaceView onCreateView()
    {
        return new Cocos2dxGLSurfaceView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        sActivity = this;
        setContentView(onCreateView());
    }

    /** There is no GL thread here: the task runs on the calling thread. */
    public void runOnGLThread(Runnable runnable)
    {
        runnable.run();
    }
}
