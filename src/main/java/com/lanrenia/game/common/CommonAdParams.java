/*
 * Per-show options passed to AdLoader.showAd. They hold container views for banner, splash and
 * flow ads, plus code ids that all default to empty strings.
 */
package com.lanrenia.game.common;

import android.view.ViewGroup;

public class CommonAdParams {

    /**
     * transient leaves these view containers out of Java serialization.
     */
    public transient ViewGroup bannerContainer;
    public transient ViewGroup splashAdContainer;
    public transient ViewGroup flowAdContainer;

    public String toponBannerCodeId = "";
    public String toponRewardAdCodeId = "";
    public String toponInterstitialAdCodeId = "";

    public String toponInterstitialVideoAdCodeId = "";

    public boolean isInterstitialVideo = false;
    public String toponSplashAdCodeId = "";

    public String toponFlowAdCodeId = "";
}
