/*
 * Shared string constants: the SDK log tag and login error codes.
 */
package com.lanrenia.game.sdk;

/**
 * <p>
 * 描述：常量类
 * </p>
 */
public class Constants {

    public static final String TAG = "YXSDK";

    /**
     * 登录失败
     */
    public static final String ERR_LOGIN_FAILURE = "0";
}
