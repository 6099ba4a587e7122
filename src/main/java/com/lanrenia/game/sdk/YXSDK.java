/*
 * Channel strategy that routes game-level calls to the Meta SDK and the C233AdApi ad layer. The
 * application hook initializes both with one app key, and interstitial and reward ads are
 * forwarded. The splash call reports completion at once. It also manages one clickable image,
 * wrapped in a single reusable FrameLayout field, that callers can place in or remove from a
 * container; both operations post their view changes to the main thread. Banner, exit-tip and
 * several lifecycle hooks either defer to BaseStrategy or do nothing.
 */
package com.lanrenia.game.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.MetaApi;
import com.lanrenia.game.channel.C233AdApi;
import com.lanrenia.game.common.AdCallback;
import com.lanrenia.game.common.CommonAdParams;
import com.lanrenia.game.common.InitParams;
import com.lanrenia.game.common.helper.RHelper;
import com.lanrenia.game.sdk.utils.AssetsUtil;
import com.lanrenia.game.sdk.utils.PermissionUtils;

/**
 * <p>
 * 描述：233渠道策略实现
 * </p>
 */
public class YXSDK extends BaseStrategy {
    private static final String TAG = "YXSDK";
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile YXSDK INSTANCE;
    /**
     * Kept across calls so hide can remove what show added; rebuilt only when show receives a
     * different Context than the one it was created with.
     */
    private FrameLayout moreBrilliantContainer;

    public static YXSDK getInstance() {
        if (INSTANCE == null) {
            synchronized (YXSDK.class) {
                if (INSTANCE == null) {
                    INSTANCE = new YXSDK();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void onActivityCreate(Activity activity) {
        // Requests the five listed permissions through PermissionUtils each time an activity is
        // created.
        PermissionUtils.requestPermissions(activity, new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.REQUEST_INSTALL_PACKAGES
        });
    }

    @Override
    public void initApplication(Application application, InitParams params) {
        // The base class runs first even when application or params is null; only the SDK setup
        // below is skipped in that case.
        super.initApplication(application, params);
        if (application == null || params == null) return;
        // The Meta SDK and the ad SDK both receive the same c233AppKey.
        initSdk(application,params.c233AppKey);

        //初始化RHelper
        RHelper.init(application);
    }

    /**
     * The Meta SDK reports its result through the lambda, and only success is logged; the ad SDK
     * is initialized as soon as initMetaSdk returns, without waiting for that result.
     */
    private void initSdk(Application application,String appKey) {
        //MetaSDK初始化
        MetaApi.initMetaSdk(application, appKey, eventResult -> {
            // 初始化完成后获取结果
            if (eventResult == EventResult.SUCCESS) {
                Log.d("MPG","init success");
            }
        });

        //233广告SDK初始化
        C233AdApi.getInstance().initAdSDK(application, appKey);
    }

    @Override
    public void showSplashAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        // No splash ad is shown on this channel; the callback is told at once that the ad
        // completed, with empty strings for all three arguments.
        adCallback.onAdCompleted("", "", "");
    }

    @Override
    public void showInterstitialAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        C233AdApi.getInstance().showInterstitialAd(activity, adParams, adCallback);
    }

    public void showMoreBrilliantView(Context context, ViewGroup container) {
        Log.d(TAG, "showMoreBrilliantView() called with: context = [" + context + "], " +
                "container = [" + container + "]");
        if (context == null) {
            Log.e(TAG, "showMoreBrilliantView: context 不能为空");
            return;
        }
        if (container == null) {
            Log.e(TAG, "showMoreBrilliantView: container 不能为空");
            return;
        }

        // Comparing the stored wrapper's context by identity means a new activity gets a fresh
        // wrapper, while repeat calls with the same context reuse it.
        if (moreBrilliantContainer == null || moreBrilliantContainer.getContext() != context) {
            moreBrilliantContainer = new FrameLayout(context);
        }

        // Wrap-content size, centred vertically inside the container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        Handler handler = new Handler(Looper.getMainLooper());
        // View changes are posted to the main looper, so this method can be called off the UI
        // thread, and the work runs later rather than before it returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Detaching and emptying the wrapper first means a second show on the same
                // container swaps in a new image instead of adding the wrapper twice.
                container.removeView(moreBrilliantContainer);
                moreBrilliantContainer.removeAllViews();

                moreBrilliantContainer.addView(getReadMoreView(context));

                container.addView(moreBrilliantContainer, layoutParams);
            }
        });
    }

    /**
     * Builds a new ImageView from the more.png asset on every call; tapping it logs and then calls
     * jumpLeisureSubject.
     */
    public View getReadMoreView(Context context) {
        Log.d(TAG, "getReadMoreView() called with: context = [" + context + "]");
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(AssetsUtil.getAssetsBitmap(context, "more.png"));
        imageView.setOnClickListener(view -> {
            Log.d(TAG, "jumpLeisureSubject() called with: context = [" + context + "]");
            jumpLeisureSubject();
        });
        return imageView;
    }

    public void hideMoreBrilliantView(Activity activity, ViewGroup container) {
        Log.d(TAG, "hideMoreBrilliantView() called with: activity = [" + activity + "], " +
                "container = [" + container + "]");
        if (activity == null) {
            Log.e(TAG, "showMoreBrilliantView: activity 不能为空");
            return;
        }
        if (container == null) {
            Log.e(TAG, "showMoreBrilliantView: container 不能为空");
            return;
        }

        // If show was never called there is no wrapper to remove.
        if (moreBrilliantContainer == null) {
            return;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The image is cleared before the wrapper is detached; both run on the main
                // thread.
                moreBrilliantContainer.removeAllViews();
                container.removeView(moreBrilliantContainer);
            }
        });
    }

    @Override
    public void showRewardAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        C233AdApi.getInstance().showRewardAd(activity, adParams, adCallback);
    }

    /**
     * Banners are unsupported here: the body is empty and adCallback is never invoked.
     */
    @Override
    public void showBannerAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
    }

    @Override
    public void onUmengEvent(Context context, String eventId) {
        super.onUmengEvent(context, eventId);
    }

    @Override
    public boolean isExit(int keyCode, KeyEvent event) {
        return super.isExit(keyCode, event);
    }

    /**
     * Empty, so exitCallback receives neither confirm nor cancel from this class.
     */
    @Override
    public void doExitTip(Activity activity, ExitCallback exitCallback) {
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
    }

    @Override
    public String getChannelTag() {
        // Fixed tag identifying this channel strategy.
        return "c233";
    }
}
