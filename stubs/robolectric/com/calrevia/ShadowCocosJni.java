/*
 * Robolectric runs each @Implementation method below in place of CocosJni's method of the same
 * signature, so no native code is reached.
 */
package com.calrevia;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native side (Cocos2d-x, not rebuilt): each callback prints one line
 * and is kept in calls, in the form name(arg,arg,...), until a test clears them.
 */
@Implements(CocosJni.class)
public class ShadowCocosJni
{
    public static final List<String> calls = new ArrayList<>();

    /**
     * For example, record("f", 1, null) prints and keeps "f(1,null)".
     */
    public static synchronized void record(String name, Object... args)
    {
        StringBuilder line = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++)
            line.append(i > 0 ? "," : "").append(args[i]);
        line.append(')');
        System.out.println(line);
        calls.add(line.toString());
    }

    @Implementation
    public static void nativeCallBackResumeParam(String strParam)
    {
        record("nativeCallBackResumeParam", strParam);
    }

    @Implementation
    public static void nativeCallBackOsMsgBox(int iResult)
    {
        record("nativeCallBackOsMsgBox", iResult);
    }

    @Implementation
    public static void nativeCallBackTakePhoto(int iCode, String strMsg, String strPath)
    {
        record("nativeCallBackTakePhoto", iCode, strMsg, strPath);
    }

    @Implementation
    public static void nativeCallBackUploadFile(int iCode, String strMsg)
    {
        record("nativeCallBackUploadFile", iCode, strMsg);
    }

    @Implementation
    public static void nativeCallBackLocationResult(int iCode, String strMsg)
    {
        record("nativeCallBackLocationResult", iCode, strMsg);
    }

    @Implementation
    public static void nativeCallBackCustomRequest(int iCallBack, int iStatus, String strData)
    {
        record("nativeCallBackCustomRequest", iCallBack, iStatus, strData);
    }
}
