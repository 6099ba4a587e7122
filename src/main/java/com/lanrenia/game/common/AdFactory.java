/*
 * Base for per-channel factories that name their channel and build a loader for an ad type string.
 */
package com.lanrenia.game.common;

public abstract class AdFactory {
    public abstract String getAdFactoryName();
    public abstract AdLoader createAdLoader(String adType);
}
