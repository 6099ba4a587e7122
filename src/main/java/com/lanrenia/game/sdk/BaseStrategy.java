/*
 * Base class for channel-specific SDK strategies. initApplication checks its inputs, stores the
 * application in the CacheHelper singleton, merges sdkinit.json settings into InitParams, resolves
 * the channel, and then starts Umeng analytics. The order matters: initChannel must run before
 * initUmeng, because UMConfigure.init reads the channel field. Activity lifecycle hooks forward to
 * MobclickAgent page and session tracking. Login, ads, exit and the other hooks only log or
 * succeed at once, so subclasses override them.
 */
package com.lanrenia.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;
import com.lanrenia.game.common.AdCallback;
import com.lanrenia.game.common.CommonAdParams;
import com.lanrenia.game.common.InitParams;
import com.lanrenia.game.common.helper.CacheHelper;
import com.lanrenia.game.sdk.params.CommonAppInitParams;
import com.lanrenia.game.sdk.params.SMGParams;
import com.lanrenia.game.sdk.utils.AssetsUtil;
import com.lanrenia.game.sdk.utils.ChannelUtil;

import java.util.Arrays;

/**
 * <p>
 * 描述：策略接口，不同渠道根据自己渠道特性实现不同的方法
 * </p>
 */
public abstract class BaseStrategy {
    private static final String TAG = "YXSDK";
    /**
     * Stays "default" until initChannel replaces it; initUmeng passes whatever value is here to
     * Umeng.
     */
    protected String channel = "default";

    /**
     * If either argument is null, this logs and returns before anything is cached, so CacheHelper
     * and Umeng stay uninitialized.
     */
    public void initApplication(Application application, InitParams params) {
        if (params == null) {
            Log.e(TAG, "初始化失败，params不能为空");
            return;
        }
        if (application == null) {
            Log.e(TAG, "初始化失败，application不能为空");
            return;
        }
        CacheHelper.getInstance().setApplicationContext(application);
        saveConfig(application.getApplicationContext(), params);
        initChannel(application, params);
        initUmeng(application, params.umengAppKey);
    }

    private void saveConfig(Context context, InitParams params) {
        //sdkinit.json 在assets目录
        Gson gson = new Gson();
        SMGParams smgParams = gson.fromJson(AssetsUtil.getAssetsJson("sdkinit.json", context), SMGParams.class);
        CommonAppInitParams appInitParams = smgParams.getCommonAppInitParams();

        // If sdkinit.json has no common app params object, reading its field throws, and the catch
        // keeps the caller's key.
        try {
            //优先级：sdkinit.json > InitParams
            params.umengAppKey = getConfig(appInitParams.umengAppKey, params.umengAppKey);
        } catch (Exception e) {
            Log.e(TAG, "参数配置异常：" + e.getMessage());
        }

        // Runs whether or not the merge succeeded, so the cache always gets the params with the
        // final Umeng key.
        CacheHelper.getInstance().setParams(params);
    }

    /**
     * Null and empty both count as unset: ("", "abc") returns "abc", and ("k1", "abc") returns
     * "k1".
     */
    private String getConfig(String config, String value) {
        if (TextUtils.isEmpty(config)) {
            return value;
        }
        return config;
    }

    private void initUmeng(Application application, String appKey) {
        // channel here is the value set by initChannel just before.
        UMConfigure.init(application, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);

        //设置AUTO页面收集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // 60 * 1000 = 60000 ms, so returning to the app within a minute of pausing continues the
        // same session.
        MobclickAgent.setSessionContinueMillis(60 * 1000);

        //程序崩溃日志回调
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                // Records an analytics event with a fixed id at crash time, then returns the text
                // that UMCrash attaches to the crash report.
                MobclickAgent.onEvent(application, "131102", "程序崩溃");
                return "_程序崩溃";
            }
        });

    }

    private void initChannel(Application application, InitParams params) {
        // Assigned before getChannel so the default is already in place when the channel is
        // resolved.
        ChannelUtil.defaultChannel = params.cpsDefaultChannel;
        channel = ChannelUtil.getChannel(application);
    }

    /**
     * Reports success with an empty string right away, so callers proceed as if logged in when the
     * channel has no login.
     */
    public void login(Activity activity, LoginCallback loginCallback) {
        if (loginCallback != null) {
            loginCallback.onSuccess("");
        }
        Log.e(TAG, "login: 暂不支持登录");
    }

    public abstract String getChannelTag();

    public void onUmengEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Starts a page named by getLocalClassName, which onActivityDestroy(Activity) ends with the
     * same key.
     */
    public void onActivityCreate(Activity activity) {
        CacheHelper.getInstance().setActivity(activity);
        MobclickAgent.onPageStart(activity.getLocalClassName());
    }

    public void onActivityResume(Activity activity) {
        Log.d(TAG, "onActivityResume() called with: activity = [" + activity + "]");
        MobclickAgent.onResume(activity);
    }

    public void onActivityPause(Activity activity) {
        Log.d(TAG, "onActivityPause() called with: activity = [" + activity + "]");
        MobclickAgent.onPause(activity);
    }

    public void onActivityDestroy(Activity activity) {
        Log.d(TAG, "onActivityDestroy() called with: activity = [" + activity + "]");

        MobclickAgent.onPageEnd(activity.getLocalClassName());
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[]
            permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult() called with: activity = [" + activity + "]," +
                " requestCode = [" + requestCode + "], permissions = [" + Arrays.toString
                (permissions) + "], grantResults = [" + Arrays.toString(grantResults) + "]");

    }

    /**
     * Only the first back-key event counts; held-key repeats have a repeat count above 0 and
     * return false.
     */
    public boolean isExit(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }

    /**
     * The default exit tip never calls exitCallback; channels with an exit dialog override this.
     */
    public void doExitTip(Activity activity, ExitCallback exitCallback) {
        Log.d(TAG, "doExitTip() called with: exitCallback = [" + exitCallback + "]");
    }


    /**
     * Like the other ad methods here, this only logs and never calls the callback.
     */
    public void showInterstitialAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "showInterstitialAd() called with: activity = [" + activity + "], " +
                "adParams = [" + adParams + "], callback = [" + callback + "]");
    }

    public void showRewardAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "showRewardAd() called with: activity = [" + activity + "], adParams = " +
                "[" + adParams + "], callback = [" + callback + "]");
    }

    public void preloadRewardAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "preloadRewardAd() called with: activity = [" + activity + "], adParams = " +
                "[" + adParams + "], callback = [" + callback + "]");
    }

    public void showBannerAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "showBannerAd() called with: activity = [" + activity + "], adParams = [" +
                adParams + "], callback = [" + callback + "]");
    }

    public void showHotSplashAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "showHotSplashAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + callback + "]");
    }

    /**
     * No-argument overload, separate from onActivityDestroy(Activity); it does no page tracking.
     */
    public void onActivityDestroy() {
        Log.d(TAG, "onActivityDestroy() called");
    }

    public void showSplashAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        Log.d(TAG, "showSplashAd() called with: activity = [" + activity + "], " +
                "adParams = [" + adParams + "], callback = [" + adCallback + "]");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
    }

    public void jumpLeisureSubject() {
        Log.d(TAG, "jumpLeisureSubject() called");
    }
}
