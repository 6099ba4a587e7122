/*
 * Do-nothing loader that C233AdFactory returns for an empty ad type. Each method only writes a
 * debug log line and never invokes the callback, so no ad events reach the caller.
 */
package com.lanrenia.game.common;

import android.app.Activity;
import android.util.Log;

public class EmptyAd extends AdLoader {

    private static final String TAG = "EmptyAd";

    @Override
    public void loadAd(Activity activity, AdCallback callback) {
        Log.d(TAG, "loadAd() called with: activity = [" + activity + "], callback = [" + callback + "]");
    }

    @Override
    public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "showAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + callback + "]");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy() called");
    }

    @Override
    public String getAdType() {
        // Reports the unknown key rather than an ad kind.
        return AdCallback.UNKNOWN;
    }
}
