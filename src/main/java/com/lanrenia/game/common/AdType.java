/*
 * Lists three ad kinds: banner, splash and reward.
 */
package com.lanrenia.game.common;

/**
 * 广告类型
 */
public enum AdType {
    BANNER,
    /**
     * 开屏
     */
    SPLASH,
    REWARD;

}
