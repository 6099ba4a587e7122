/*
 * Forwards receiver registration and callback setup to two receiver singletons, one for video ads
 * and one for the general IAdCallback.
 */
package com.meta.android.mpg.cm.core.callback;

import android.content.Context;

import com.meta.android.mpg.cm.api.IAdCallback;

/**
 * 广播方式获取更新
 */
public final class CallbackManager {
    /**
     * Registers the video receiver first, then the interstitial one, on the same context.
     */
    public static void registerReceivers(Context context) {
        VideoCallbackReceiver.getInstance().register(context);
        InterstitialCallbackReceiver.getInstance().register(context);
    }

    public static void setVideoCallback(IAdCallback.IVideoIAdCallback callback) {
        VideoCallbackReceiver.getInstance().setCallback(callback);
    }

    public static void setCallback(IAdCallback callback) {
        InterstitialCallbackReceiver.getInstance().setCallback(callback);
    }
}
