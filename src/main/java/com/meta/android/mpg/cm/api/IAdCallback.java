/*
 * Callbacks for one ad display. The video variant adds completion, skip and reward, plus a close
 * overload that reports whether a reward was earned.
 */
package com.meta.android.mpg.cm.api;

/**
 * 广告展示回调
 */
public interface IAdCallback {
    void onAdShow();

    void onAdShowFailed(int code, String message);

    void onAdClick();

    void onAdClose();

    /**
     * 激励视频回调
     */
    interface IVideoIAdCallback extends IAdCallback {
        void onAdComplete();

        void onAdClickSkip();

        void onAdReward();

        void onAdClose(Boolean isRewarded);
    }
}
