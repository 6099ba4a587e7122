/*
 * Process-wide singleton holding MetaSDK state. init stores the application, the appKey and the
 * package name. loginWithMetaUser fills uuid and phone from the 233 app's JSON. HourlyTaskManager
 * reads and sets the real-name flag. The string and application getters return null until init or
 * a login has run.
 */
package com.meta.android.mpg.common.api.manager;

import android.app.Application;
import android.text.TextUtils;

import com.meta.android.mpg.common.util.MetaLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MetaSDK 的状态：应用、appKey、游戏包名、233 登录用户和实名结果
 */
public final class MetaSdkManager {
    private static final MetaSdkManager instance = new MetaSdkManager();
    private Application application;
    private String appKey;
    private String gamePackage;
    private String uuid;
    private String phone;
    /**
     * Starts false and lives only in memory, so each process start begins unverified.
     */
    private boolean realNamePassed;

    private MetaSdkManager() {
    }

    public static MetaSdkManager getInstance() {
        return instance;
    }

    public void init(Application application, String appKey) {
        this.application = application;
        this.appKey = appKey;
        this.gamePackage = application.getPackageName();
    }

    /**
     * @param user 233 应用传回的用户 JSON（uuid、phone）
     * @return 是否登录成功
     */
    public boolean loginWithMetaUser(String user) {
        if (TextUtils.isEmpty(user)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(user);
            String userUuid = json.optString("uuid");
            // A login without a uuid is rejected and leaves any earlier uuid and phone in place.
            if (TextUtils.isEmpty(userUuid)) {
                return false;
            }
            uuid = userUuid;
            // phone is optional; a missing key gives an empty string, not null.
            phone = json.optString("phone");
            return true;
        } catch (JSONException e) {
            MetaLogger.log("loginWithMetaUser", e);
            return false;
        }
    }

    public Application getApplication() {
        return application;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGamePackage() {
        return gamePackage;
    }

    public String getUuid() {
        return uuid;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isRealNamePassed() {
        return realNamePassed;
    }

    public void setRealNamePassed(boolean realNamePassed) {
        this.realNamePassed = realNamePassed;
    }
}
