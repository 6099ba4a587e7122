/*
 * Keeps one process-wide holder of a reward and an interstitial ad loader, both obtained from
 * C233AdFactory when the holder is first built. initAdSDK starts the MetaAdApi SDK. The show
 * methods hand the activity, params and caller's AdCallback straight to the matching loader, which
 * reports results back through that callback.
 */
package com.lanrenia.game.channel;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.InitCallback;
import com.lanrenia.game.channel.ads.C233AdFactory;
import com.lanrenia.game.common.AdCallback;
import com.lanrenia.game.common.AdFactory;
import com.lanrenia.game.common.AdLoader;
import com.lanrenia.game.common.CommonAdParams;

public class C233AdApi {

    private static final String TAG = "C233AdApi";
    private AdFactory adFactory;
    private AdLoader rewardAdLoader;
    private AdLoader interstitialAdLoder;
    /**
     * This is volatile so that a thread reading a non-null instance outside the lock sees it fully
     * constructed.
     */
    private static volatile C233AdApi instance;

    private C233AdApi() {
        adFactory = new C233AdFactory();
        rewardAdLoader = adFactory.createAdLoader(AdCallback.REWARD_AD);
        interstitialAdLoder = adFactory.createAdLoader(AdCallback.INTERSTITIAL_AD);
    }

    public static C233AdApi getInstance() {
        // This is double-checked locking. The outer check skips the lock once the instance exists,
        // and the inner one stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (C233AdApi.class) {
                if (instance == null) {
                    instance = new C233AdApi();
                }
            }
        }
        return instance;
    }

    public void initAdSDK(Application application, String appId) {
        // The init outcome is only logged and nothing is stored, so the show methods run whether
        // or not init succeeded.
        MetaAdApi.get().init(application, appId, new InitCallback() {
            @Override
            public void onInitSuccess() {
                Log.d(TAG, "onInitSuccess");
            }

            @Override
            public void onInitFailed(int code, String message) {
                Log.d(TAG, String.format("onInitFailed: code: %1d,  msg: %2s", code, message));
            }
        });
    }

    public void showInterstitialAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        // If the factory gave no loader for this type, the request is dropped and callback never
        // fires.
        if (interstitialAdLoder == null) {
            return;
        }
        interstitialAdLoder.showAd(activity, adParams, callback);
    }

    public void showRewardAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        if (rewardAdLoader == null) {
            return;
        }
        rewardAdLoader.showAd(activity, adParams, callback);
    }
}
