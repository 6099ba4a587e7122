/*
 * Singleton that only logs login events under the LoginEvent tag; neither method changes any
 * state.
 */
package com.meta.android.mpg.common.api.manager;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.util.MetaLogger;

/**
 * 登录结果通知
 */
public final class LoginEventManager {
    private static final LoginEventManager instance = new LoginEventManager();

    private LoginEventManager() {
    }

    public static LoginEventManager getInstance() {
        return instance;
    }

    /**
     * loginType is logged as given, without any check.
     */
    public void notifyLoginSuccess(int loginType) {
        MetaLogger.logWithTag("LoginEvent", "login success", loginType);
    }

    public void notifyLoginResult(boolean success, EventResult result) {
        MetaLogger.logWithTag("LoginEvent", "login result", success, result);
    }
}
