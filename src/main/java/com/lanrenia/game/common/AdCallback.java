/*
 * Defines string keys for ad channels and ad kinds, and the events that ad loaders report back to
 * the game through this listener.
 */
package com.lanrenia.game.common;

public interface AdCallback {

    /**
     * EmptyAd.getAdType returns this key instead of a real ad kind.
     */
    String UNKNOWN = "unknown";

    String YLH = "YouLiangHui";
    String OPPO = "OPPO";
    String VIVO = "VIVO";
    String XiaoMi = "XiaoMi";
    String MoMoYu = "MoMoYu";
    /**
     * C233AdFactory.getAdFactoryName returns this key.
     */
    String C233 = "Channel233";

    //    以后广告新增了酌情添加
    String REWARD_AD = "rewardAd";
    String INTERSTITIAL_AD = "Interstitial";
    String FULLVIDEO_AD = "fullVideo";
    String FLOW_AD = "flowAd";
    String SPLASH_AD = "splashAd";
    String HOT_SPLASH_AD = "hotSplashAd";
    String BANNER_AD = "bannerAd";

    /**
     * Events carry the channel key and usually an ad kind key from above. cpc_id is passed only on
     * show, show-failure, click, completion and close events.
     */
    void onError(String channel, String code, String type, String msg);

    void onAdShow(String channel, String channel_ad_type, String cpc_id);

    void onAdShowFailed(String channel, String channel_ad_type, String cpc_id);

    void onAdClicked(String channel, String channel_ad_type, String cpc_id);

    void onAdLoadSuccess(String channel, String channel_ad_type);

    void onAdCompleted(String channel, String channel_ad_type, String cpc_id);

    void onAdSkippedVideo(String channel, String channel_ad_type);

    void onAdClose(String channel, String channel_ad_type, String cpc_id);
}
