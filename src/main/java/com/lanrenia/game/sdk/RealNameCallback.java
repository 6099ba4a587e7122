/*
 * Delivers a real-name verification outcome through onRealNameStatus as one of the six int codes,
 * 0 to 5, declared below.
 */
package com.lanrenia.game.sdk;

/**
 * <p>
 * 描述：VIVO实名认证回调
 * </p>
 */
public interface RealNameCallback {
    int TYPE_VIVO_REAL_NAMED = 0;
    int TYPE_VIVO_REAL_NAME_SUCCESS = 1;
    int TYPE_VIVO_REAL_NAME_FAILURE = 2;
    int TYPE_VIVO_REAL_NAME_UNKNOWN = 3;
    int TYPE_VIVO_REAL_NAME_VERSION_NOT_SUPPORT = 4;
    int TYPE_VIVO_REAL_NAME_OTHER_PHONE_NOT_SUPPORT = 5;

    /**
     * 实名认证结果状态
     *
     * @param type TYPE_VIVO_REAL_NAMED / TYPE_VIVO_REAL_NAME_SUCCESS / TYPE_VIVO_REAL_NAME_FAILURE / TYPE_VIVO_REAL_NAME_UNKNOWN
     */
    void onRealNameStatus(int type);
}
