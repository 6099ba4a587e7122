/*
 * Shows an interstitial through the MetaAdApi SDK and relays each SDK event to the caller's
 * AdCallback. Each event is tagged with the C233 channel and the interstitial type from getAdType.
 */
package com.lanrenia.game.channel.ads;

import android.app.Activity;
import android.util.Log;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.lanrenia.game.common.AdCallback;
import com.lanrenia.game.common.AdLoader;
import com.lanrenia.game.common.CommonAdParams;
import com.lanrenia.game.common.helper.CacheHelper;

public class C233InterstitialAd extends AdLoader {

    private static final String TAG = "C233InterstitialAd";

    /**
     * This is left empty because showAd reads no loaded state, so no load step is needed before
     * it.
     */
    @Override
    public void loadAd(Activity activity, AdCallback callback) {
    }

    @Override
    public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        // The placement id is read from CacheHelper's cached params on every call and parsed as an
        // int. A null or non-numeric c233InterstitialId makes parseInt throw before the SDK is
        // called.
        MetaAdApi.get().showInterstitialAd(Integer.parseInt(CacheHelper.getInstance().getParams().c233InterstitialId), new IAdCallback() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow() called");
                callback.onAdShow(AdCallback.C233, getAdType(), "");
            }

            @Override
            public void onAdShowFailed(int code, String message) {
                Log.d(TAG, "onAdShowFailed() called with: code = [" + code + "], message = [" + message + "]");
                // Only the message is passed on to the caller, and the numeric code appears only
                // in the log.
                callback.onAdShowFailed(AdCallback.C233, getAdType(), message);
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick() called");
                callback.onAdClicked(AdCallback.C233, getAdType(), "");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose() called");
                callback.onAdClose(AdCallback.C233, getAdType(), "");
            }
        });
    }

    @Override
    public String getAdType() {
        return AdCallback.INTERSTITIAL_AD;
    }
}
