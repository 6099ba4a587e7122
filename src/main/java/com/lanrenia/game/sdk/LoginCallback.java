package com.lanrenia.game.sdk;

/**
 * <p>
 * 描述：登录接口回调
 * </p>
 */
public interface LoginCallback {

    /**
     * 登录成功
     *
     * @param data 登录数据
     */
    void onSuccess(String data);

    /**
     * 登录失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误消息
     */
    void onFailure(String errorCode, String errorMsg);
}
