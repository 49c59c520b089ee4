/*
 * Holds the request codes matched by MainActivity's result handlers.
 */
package com.calrevia;

public class RequestCode
{
    //基础
    public static final int IMG_ALBUM = 1000;
    public static final int IMG_CROP_PICTURE = 1001;
    public static final int IMG_TAKE_PHOTO = 1002;
    public static final int LOCATE_REQUEST = 1003;

    //跳转
    public static final int UNITY_REQUEST = 2000;

    /**
     * An exclusive bound: codes 2000 through 2999 are forwarded to native.
     */
    public static final int UNITY_REQUEST_END = 3000;
}
