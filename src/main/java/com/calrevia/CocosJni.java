/*
 * Declares the native entry points that Java code uses to return results to the game. Each takes a
 * status code or callback id plus string data, and calling them needs the native library loaded.
 */
package com.calrevia;

/**
 * Callbacks into the game. The game's native library implements them.
 */
public class CocosJni
{
    public static native void nativeCallBackResumeParam(String strParam);

    public static native void nativeCallBackOsMsgBox(int iResult);

    public static native void nativeCallBackTakePhoto(int iCode, String strMsg, String strPath);

    public static native void nativeCallBackUploadFile(int iCode, String strMsg);

    public static native void nativeCallBackLocationResult(int iCode, String strMsg);

    public static native void nativeCallBackCustomRequest(int iCallBack, int iStatus, String strData);
}
