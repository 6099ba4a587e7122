/*
 * Startup settings for the ad channels and other services, grouped by provider. Shared cps and
 * topon fields start as empty strings or fixed defaults, so they are never null unless
 * overwritten. The umeng key and the momoyu, oppo, vivo, xiaomi, yyb, yingyognbao and c233 fields
 * stay null until assigned.
 */
package com.lanrenia.game.common;

public class InitParams {
    public boolean isShowSMLog = true;

    public String gid = "";
    public String cpsKey = "";
    /**
     * Channel and ad type start with fixed values instead of empty strings.
     */
    public String cpsDefaultChannel = "default";
    public String cpsAdType = "csj";
    public String cpsSubTag = "";
    public String ttAppId = "";
    public String toponAppId = "";
    public String toponAppKey="";
    /**
     * Debug mode starts enabled for topon.
     */
    public boolean toponIsDebug = true;
    public String toponFlowPlacementId = "";
    public String toponRewardPlacementId = "";
    public String toponBannerPlacementId = "";
    public String toponInterstitialPlacementId = "";
    /**
     * Zero unless a value is assigned.
     */
    public int toponFlowPlacementExpectHpx = 0;
    public String toponInterstitialVideoAdCodeId = "";
    public String toponSplashAdCodeId = "";

    /**
     * This field and every field below it start as null.
     */
    public String umengAppKey;

    public String momoyuAppKey;
    public String momoyuAppId;
    public String momoyuBannerPlacementId;
    public String momoyuRewardPlacementId;
    public String momoyuSplashPlacementId;

    public String oppoAppSecret;
    public String oppoAppId;
    public String oppoBannerPlacementId;
    public String oppoRewardPlacementId;
    public String oppoSplashPlacementId;

    public String vivoAppId;
    public String vivoMediaId;
    public String vivoBannerPlacementId;
    public String vivoRewardPlacementId;
    public String vivoSplashPlacementId;

    public String xiaomiAppId;
    public String xiaomiAppKey;
    public String xiaomiAppSecret;
    public String xiaomiBannerPosId;
    public String xiaomiRewardPosId;

    public String yybBannerPlacementId;
    public String yybRewardPlacementId;
    public String yybSplashPlacementId;

    public String yingyognbaoAppId;
    public String yingyognbaoAppKey;

    public String c233AppId;
    public String c233AppKey;
    public String c233InterstitialId;
    public String c233RewardPlacementId;
}
