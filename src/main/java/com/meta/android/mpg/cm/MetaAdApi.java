/*
 * Singleton that shows 233 ads by starting an external activity through an implicit intent. init
 * stores the application and registers CallbackManager's receivers, and it must succeed before any
 * show call, because showAd relies on the stored application. Each show call first stores its
 * callback in CallbackManager. It then either reports failure 30002 directly or launches the
 * player with the slot number in the pos extra.
 */
package com.meta.android.mpg.cm;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;
import com.meta.android.mpg.cm.core.callback.CallbackManager;
import com.meta.android.mpg.cm.util.BusinessUtil;

/**
 * 233 广告入口：广告由 233 的广告播放页展示，结果经广播回到 CallbackManager 的接收器
 */
public final class MetaAdApi {
    public static final String ACTION_VIDEO_AD = "com.meta.android.mpg.cm.action.VIDEO_AD";
    public static final String ACTION_INTERSTITIAL_AD = "com.meta.android.mpg.cm.action.INTERSTITIAL_AD";
    public static final String EXTRA_POS = "pos";
    private static final MetaAdApi instance = new MetaAdApi();
    private Application application;

    private MetaAdApi() {
    }

    public static MetaAdApi get() {
        return instance;
    }

    public void init(Application application, String appId, InitCallback callback) {
        if (application == null || TextUtils.isEmpty(appId)) {
            // Fails with code 30001 and leaves any earlier application unchanged; a null callback
            // here would throw.
            callback.onInitFailed(30001, "application or appId is empty");
            return;
        }
        this.application = application;
        CallbackManager.registerReceivers(application);
        callback.onInitSuccess();
    }

    public void showVideoAd(int pos, IAdCallback.IVideoIAdCallback callback) {
        // The callback is stored before the support check, so it stays registered even when the
        // show fails.
        CallbackManager.setVideoCallback(callback);
        showAd(ACTION_VIDEO_AD, pos, callback);
    }

    public void showInterstitialAd(int pos, IAdCallback callback) {
        CallbackManager.setCallback(callback);
        showAd(ACTION_INTERSTITIAL_AD, pos, callback);
    }

    private void showAd(String action, int pos, IAdCallback callback) {
        if (!BusinessUtil.isSupportAdAction(action, application)) {
            callback.onAdShowFailed(30002, "no ad player for " + action);
            return;
        }
        Intent intent = new Intent(action);
        // Required because the intent is started from an Application context rather than an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_POS, pos);
        application.startActivity(intent);
    }
}
