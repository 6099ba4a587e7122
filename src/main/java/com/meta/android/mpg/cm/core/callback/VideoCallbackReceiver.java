/*
 * Forwards rewarded video ad events, received as package-scoped broadcasts, to one stored
 * IVideoIAdCallback. It follows the interstitial receiver's pattern with its own action suffix,
 * and it adds reward and skip events. Close and show failure end the ad and clear the listener.
 * Reward, skip, show and click leave it in place because the ad is still running.
 */
package com.meta.android.mpg.cm.core.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.util.LogUtil;

final class VideoCallbackReceiver extends BroadcastReceiver {
    /**
     * Null before setCallback and after close or failure, in which case events are only logged.
     */
    private IAdCallback.IVideoIAdCallback callback;

    private VideoCallbackReceiver() {
    }

    public static VideoCallbackReceiver getInstance() {
        return VideoHolder.instance;
    }

    private void clearCallback() {
        callback = null;
    }

    private IntentFilter buildCallbackFilter(String packageName) {
        // For package com.example.game the action is com.example.game.mpg.cm.callback, which
        // differs from the interstitial action, so the two receivers never see each other's
        // events.
        return new IntentFilter(String.format("%s.mpg.cm.callback", packageName));
    }

    public void register(Context context) {
        if (context != null) {
            // Requires senders to hold the package-scoped CALLBACK permission; with no handler
            // given, onReceive runs on the main thread.
            context.registerReceiver(this, buildCallbackFilter(context.getPackageName()),
                    context.getPackageName() + ".mpg.permission.CALLBACK", null);
        }
    }

    void setCallback(IAdCallback.IVideoIAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Event 0, the value a missing extra reads as, matches no case and is ignored.
        int event = intent.getIntExtra("callback_event", 0);
        String extra = null;
        switch (event) {
            case 1:
                LogUtil.debugLog("VideoAdCallbackReceiver", "onShow");
                if (callback != null) {
                    callback.onAdShow();
                }
                break;
            case 6:
                LogUtil.debugLog("VideoAdCallbackReceiver", "onAdClick");
                if (callback != null) {
                    callback.onAdClick();
                }
                break;
            case 5:
                LogUtil.debugLog("VideoAdCallbackReceiver", "onAdClose");
                if (callback != null) {
                    extra = intent.getStringExtra("callback_extra");
                    // Only the exact text "true" gives true; a null or any other extra gives
                    // false. The boolean close overload runs before the plain one.
                    callback.onAdClose("true".equals(extra));
                    callback.onAdClose();
                }
                clearCallback();
                break;
            case 3:
                extra = intent.getStringExtra("callback_extra");
                LogUtil.debugLog("VideoAdCallbackReceiver", String.format("onShowFail %1s", extra));
                if (callback != null) {
                    // Fixed error code 30008 with the broadcast's extra as the message, which may
                    // be null.
                    callback.onAdShowFailed(30008, extra);
                }
                clearCallback();
                break;
            // Reward does not clear the listener, so a close event can still follow it.
            case 4:
                LogUtil.debugLog("VideoAdCallbackReceiver", "onAdReward");
                if (callback != null) {
                    callback.onAdReward();
                }
                break;
            case 2:
                LogUtil.debugLog("VideoAdCallbackReceiver", "onAdClickSkip");
                if (callback != null) {
                    callback.onAdClickSkip();
                }
                break;
            default:
                break;
        }
    }

    private static class VideoHolder {
        /**
         * Created once, on the first getInstance call, by JVM class initialization.
         */
        private static final VideoCallbackReceiver instance = new VideoCallbackReceiver();
    }
}
