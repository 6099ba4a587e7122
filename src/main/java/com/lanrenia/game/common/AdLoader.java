/*
 * Base for ad loaders, each given an activity and an AdCallback for loading and showing an ad.
 */
package com.lanrenia.game.common;

import android.app.Activity;

public abstract class AdLoader {

    public abstract void loadAd(Activity activity, AdCallback callback);

    public abstract void showAd(Activity activity, CommonAdParams adParams, AdCallback callback);

    /**
     * Empty by default, so subclasses need not override it.
     */
    public void onDestroy() {
    }

    public abstract String getAdType();

}
