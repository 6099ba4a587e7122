/*
 * Plays a rewarded video through the MetaAdApi SDK and maps its video-callback events onto the
 * caller's AdCallback. Each event is tagged with the C233 channel and the reward type from
 * getAdType. Show, failure and click map one-to-one. Completion and reward both map to
 * onAdCompleted, and skip maps to onAdSkippedVideo.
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

public class C233RewardAd extends AdLoader {

    private static final String TAG = "C233RewardAd";

    /**
     * This is empty because showAd uses no preloaded state, so callers can show without loading
     * first.
     */
    @Override
    public void loadAd(Activity activity, AdCallback callback) {

    }

    @Override
    public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        // As in the interstitial loader, c233RewardPlacementId comes from CacheHelper's cached
        // params and must parse as an int. Otherwise parseInt throws and no video is requested.
        MetaAdApi.get().showVideoAd(Integer.parseInt(CacheHelper.getInstance().getParams().c233RewardPlacementId), new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                callback.onAdShow(AdCallback.C233, getAdType(), "");
            }

            @Override
            public void onAdShowFailed(int code, String message) {
                Log.d(TAG, "onAdShowFailed： " + message);
                callback.onAdShowFailed(AdCallback.C233, getAdType(), message);
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
                callback.onAdClicked(AdCallback.C233, getAdType(), "");
            }

            // Both close overloads notify onAdClose, and this one only skips the log.
            @Override
            public void onAdClose() {
                callback.onAdClose(AdCallback.C233, getAdType(), "");
            }

            @Override
            public void onAdComplete() {
                Log.d(TAG, "onAdComplete");
                callback.onAdCompleted(AdCallback.C233, getAdType(), "");

            }

            @Override
            public void onAdClickSkip() {
                Log.d(TAG, "onAdClickSkip");
                callback.onAdSkippedVideo(AdCallback.C233, getAdType());

            }

            @Override
            public void onAdReward() {
                Log.d(TAG, "onAdReward");
                // This is reported the same way as onAdComplete, so the caller gets onAdCompleted
                // for either event and cannot tell them apart.
                callback.onAdCompleted(AdCallback.C233, getAdType(), "");

            }

            @Override
            public void onAdClose(Boolean isRewarded) {
                Log.d(TAG, "onAdClose");
                callback.onAdClose(AdCallback.C233, getAdType(), "");

            }
        });
    }

    @Override
    public String getAdType() {
        return AdCallback.REWARD_AD;
    }
}
