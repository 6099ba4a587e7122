/*
 * Forwards interstitial ad events, received as broadcasts scoped to the host app's package, to one
 * stored IAdCallback. One shared instance is created lazily through a holder class. register
 * attaches it to a Context with an action and permission built from the package name, and
 * setCallback stores the listener that onReceive dispatches to. Close and show-failure events end
 * the ad and drop the listener, so a new one must be set before the next ad's events are
 * forwarded.
 */
package com.meta.android.mpg.cm.core.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.util.LogUtil;

final class InterstitialCallbackReceiver extends BroadcastReceiver {
    /**
     * Listener for the current ad. It is null until setCallback runs and again after a close or
     * failure event; while null, events are only logged.
     */
    private IAdCallback callback;

    private InterstitialCallbackReceiver() {
    }

    public static InterstitialCallbackReceiver getInstance() {
        return InterstitialHolder.instance;
    }

    private void clearCallback() {
        callback = null;
    }

    private IntentFilter buildCallbackFilter(String packageName) {
        // The action is the package name plus a fixed suffix, so package com.example.game listens
        // for com.example.game.mpg.interstitial.callback and ignores other apps' broadcasts.
        return new IntentFilter(String.format("%s.mpg.interstitial.callback", packageName));
    }

    public void register(Context context) {
        if (context!=null) {
            // Senders must hold the package-scoped CALLBACK permission. The null handler makes
            // onReceive run on the main thread.
            context.registerReceiver(this, buildCallbackFilter(context.getPackageName()),
                    context.getPackageName() + ".mpg.permission.CALLBACK", null);
        }
    }

    void setCallback(IAdCallback callback) {
        this.callback = callback;
    }

    private static class InterstitialHolder {
        /**
         * The holder is initialized on the first getInstance call, and JVM class initialization
         * creates the instance exactly once.
         */
        private static final InterstitialCallbackReceiver instance = new InterstitialCallbackReceiver();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing event extra reads as 0 and falls to the default branch, so it is ignored;
        // codes 1, 6, 5 and 3 map to show, click, close and show failure.
        int event = intent.getIntExtra("callback_event", 0);
        String extra;
        switch (event) {
            case 1:
                LogUtil.debugLog("InterstitialAdCall","onShow");
                if (callback != null) {
                    callback.onAdShow();
                }
                break;
            case 6:
                LogUtil.debugLog("InterstitialAdCall","onAdClick");
                if (callback != null) {
                    callback.onAdClick();
                }
                break;
            case 5:
                LogUtil.debugLog("InterstitialAdCall","onAdClose");
                if (callback != null) {
                    callback.onAdClose();
                }
                // Dropping the listener after close keeps late events from reaching the finished
                // ad's caller.
                clearCallback();
                break;
            case 3:
                extra = intent.getStringExtra("callback_extra");
                LogUtil.debugLog("InterstitialAdCall",String.format("onShowFail %1s",extra));
                if (callback != null) {
                    // A show failure always reports code 30008, with the broadcast's extra text,
                    // possibly null, as the message.
                    callback.onAdShowFailed(30008,extra);
                }
                clearCallback();
                break;
            default:
                break;
        }
    }
}
