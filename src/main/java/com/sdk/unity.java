/*
 * Static bridge that Unity calls to show ads, send analytics events, vibrate, restart the game and
 * report a device id; results go back to Unity as messages. Init must run first, because it stores
 * the current Unity activity in mActivity and mContext, which almost every other method reads.
 * Banner and splash containers are handed over beforehand through BannerInit and SplashInit and
 * kept in static fields until an ad is shown into them. Ad methods pass an AdCallback to YXSDK,
 * and its methods turn ad events into Unity messages, toasts, log lines or container changes.
 */
package com.sdk;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.chuanqu.gamexhgdw.UnityPlayerActivity;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;
import com.lanrenia.game.common.AdCallback;
import com.lanrenia.game.common.CommonAdParams;
import com.lanrenia.game.sdk.YXSDK;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class unity {


    private static final String TAG = "YXSDK";
    /**
     * Set only by Init, to the same object as mContext; it stays null until then.
     */
    static Activity mActivity = null;
    static Context mContext;
    private static FrameLayout bannerFL;//banner广告父容器
    private static FrameLayout splashFL;//开屏广告父容器
    private static boolean initBanner = false;
    private static boolean isShowSplash = false;
    /**
     * Time in milliseconds of the last interstitial request accepted by PlayVideo; starting at 0
     * lets the first call through.
     */
    private static long lastPlayVideoTimestamp = 0;


    //初始化适配器
    public static void Init() {
        // Sets up the activity fields, sends the startup messages to Unity, then creates the
        // notification channel.
        Log.d(TAG, "Init() called");
        mActivity=UnityPlayer.currentActivity;
        mContext=UnityPlayer.currentActivity;

        // The id is read from the saved copy or made on first run, so Unity receives the same
        // value on each launch.
        SendUnityMessage("ReceiveUUID",GetGoogleAdvertisingID());

        SendUnityMessage("ReceivePariticleReplace", "");
        // Reports the rewarded ad as ready from the start; later the reward callbacks send the
        // same message again.
        SendUnityMessage("RewardVideoIsReady", "1");

        // Notification channels exist only from API 26 (O), so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(AndroidNotificator.getNotificationChannel());
        }



    }

    public static void SendUnityMessage(String method, String msg) {
        // Each message goes to the Unity object named GameFacade and calls the method named by
        // method with msg as its single string argument.
        UnityPlayer.UnitySendMessage("GameFacade", method, msg);
    }


    public static void ADInit()
    {

    }

    //震动
    public static void SDKzhendong(int time) {
        final Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // The argument is in tenths of a second: time = 3 gives 3 * 100 = 300 ms of vibration.
        vibrator.vibrate(time * 100);
    }

    //别用了
    public static void onSDKBehaviorEvent(String info) {
    }

///别用了
    public static void onSDKMeidaEvent(String info) {
    }

    public static void OnUMEventTime(String name, int time) {
        // Sends time as the numeric value of the event, with no extra attributes (null map).
        MobclickAgent.onEventValue(mContext, name, null, time);
    }
///别用了
    public static void SDKShowStar() {
    }
///别用了
    public static void ShowSplashAd() {
    }


    public static void BannerInit(FrameLayout bannerViewGroup){
        // Must be called before PlayBanner, which puts this container into the ad params;
        // CloseBanner does nothing while it is null.
        bannerFL=bannerViewGroup;
    }


    //banner广告
    public static void PlayBanner() {
        Log.d(TAG, "PlayBanner() called");
        // The params are built on the calling thread, but the SDK call is posted to the UI thread
        // because the ad adds views to the container.
        CommonAdParams commonAdParams = new CommonAdParams();
        commonAdParams.bannerContainer = bannerFL;
        mActivity.runOnUiThread(() -> {
            YXSDK.getInstance().showBannerAd(mActivity, commonAdParams, new AdCallback() {
                @Override
                public void onAdLoadSuccess(String adSource, String adType) {
                    Log.d(TAG, "onAdLoadSuccess() called with: adSource = [" + adSource + "], adType = [" + adType + "]");
                    // The container is made visible on load and again on show, which undoes the
                    // GONE set by CloseBanner.
                    bannerFL.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdShow(String adSource, String adType, String message) {
                    Log.d(TAG, "onAdShow() called with: adSource = [" + adSource + "], adType = [" + adType + "], adInfo = [" + message + "]");
                    bannerFL.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdShowFailed(String adSource, String adType, String message) {
                    Log.d(TAG, "onAdShowFailed() called with: adSource = [" + adSource + "], adType = [" + adType + "], errMsg = [" + message + "]");
                    // A failed show or error is shown to the player as a toast with the SDK
                    // message; no message goes to Unity for banners.
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdClicked(String adSource, String adType, String message) {
                    Log.d(TAG, "onAdClicked() called with: adSource = [" + adSource + "], adType = [" + adType + "], adInfo = [" + message + "]");
                }

                @Override
                public void onAdClose(String adSource, String adType, String message) {
                    Log.d(TAG, "onAdClose() called with: adSource = [" + adSource + "], adType = [" + adType + "], adInfo = [" + message + "]");
                }

                @Override
                public void onAdSkippedVideo(String adSource, String adType) {
                    Log.d(TAG, "onAdSkippedVideo() called with: adSource = [" + adSource + "], adType = [" + adType + "]");
                }

                @Override
                public void onAdCompleted(String adSource, String adType, String message) {
                    Log.d(TAG, "onAdCompleted() called with: adSource = [" + adSource + "], adType = [" + adType + "], adInfo = [" + message + "]");
                }

                @Override
                public void onError(String adSource, String adType, String code, String message) {
                    Log.d(TAG, "onError() called with: adSource = [" + adSource + "], adType = [" + adType + "], code = [" + code + "], msg = [" + message + "]");
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    //关闭banner广告
    public static void CloseBanner() {
        if(bannerFL==null){
            return;
        }
        // Hiding and clearing both run on the UI thread; removing the child views drops the
        // current banner, so the next PlayBanner starts with an empty container.
        mActivity.runOnUiThread(() -> {
            bannerFL.setVisibility(View.GONE);
            bannerFL.removeAllViews();
        });
    }

    //强制重启
    public static void RestartGame() {
        Intent intent = new Intent(mContext, UnityPlayerActivity.class);
        // NEW_TASK lets the start go through mContext, which is typed as a plain Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        // 杀死进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    //播放激励广告
    public static void PlayRewardVideo() {
        Log.d(TAG, "PlayRewardVideo() called");
        // The reward reaches Unity only through onAdCompleted; every other outcome that ends an
        // attempt sends RewardVideoIsReady so the game can offer the video again.
        YXSDK.getInstance().showRewardAd(mActivity, null, new AdCallback() {
            @Override
            public void onAdLoadSuccess(String adSource, String adType) {
                SendUnityMessage("RewardVideoIsReady", "1");
            }

            @Override
            public void onAdShow(String adSource, String adType, String message) {
            }

            @Override
            public void onAdShowFailed(String adSource, String adType, String message) {
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                SendUnityMessage("RewardVideoIsReady", "1");
            }

            @Override
            public void onAdClicked(String adSource, String adType, String message) {
            }

            @Override
            public void onAdClose(String adSource, String adType, String message) {
                SendUnityMessage("RewardVideoIsReady", "1");
            }

            @Override
            public void onAdSkippedVideo(String adSource, String adType) {
            }

            @Override
            public void onAdCompleted(String adSource, String adType, String message) {
                // Sent only when the video finishes; a close without completion sends only
                // RewardVideoIsReady from onAdClose.
                SendUnityMessage("ReceiveADResult", "1");
            }

            @Override
            public void onError(String adSource, String adType, String code, String message) {
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                SendUnityMessage("RewardVideoIsReady", "1");
            }
        });
    }

    //插屏广告
    public static void PlayVideo() {
        Log.d(TAG, "PlayVideo() called");
        long nowTime = System.currentTimeMillis();
        // Allows at most one interstitial request per 60 s. With the last one at 10,000 ms, a call
        // at 50,000 gives 40,000 < 60,000 and returns; a call at 70,000 gives 60,000 and goes on.
        if (nowTime - lastPlayVideoTimestamp < 60000) {
            return;
        }
        // The time is stored before the request, so a request that later fails still blocks new
        // ones for the full minute.
        lastPlayVideoTimestamp = nowTime;
        // Interstitial outcomes are only logged; Unity gets no message for any of them.
        YXSDK.getInstance().showInterstitialAd(mActivity, null, new AdCallback() {

            @Override
            public void onAdLoadSuccess(String adSource, String adType) {
                Log.d(TAG, "showInterstitialAd onAdLoadSuccess() called with: adSource = [" + adSource + "], adType = [" + adType + "]");
            }

            @Override
            public void onAdShow(String adSource, String adType, String adInfo) {
                Log.d(TAG, "showInterstitialAd onAdShow() called with: adSource = [" + adSource + "], adType = [" + adType + "], adInfo = [" + adInfo + "]");

            }

            @Override
            public void onAdShowFailed(String adSource, String adType, String errMsg) {
                Log.d(TAG, "showInterstitialAd onAdShowFailed() called with: adSource = [" + adSource + "], adType = [" + adType + "], errMsg = [" + errMsg + "]");

            }

            @Override
            public void onAdClicked(String adSource, String adType, String adInfo) {
                Log.d(TAG, "showInterstitialAd onAdClicked() called with: adSource = [" + adSource + "], adType = [" + adType + "], adInfo = [" + adInfo + "]");

            }

            @Override
            public void onAdClose(String adSource, String adType, String adInfo) {
                Log.d(TAG, "showInterstitialAd onAdClose() called with: adSource = [" + adSource + "], adType = [" + adType + "], adInfo = [" + adInfo + "]");

            }

            @Override
            public void onAdSkippedVideo(String adSource, String adType) {
                Log.d(TAG, "showInterstitialAd onAdSkippedVideo() called with: adSource = [" + adSource + "], adType = [" + adType + "]");

            }

            @Override
            public void onAdCompleted(String adSource, String adType, String adInfo) {
                Log.d(TAG, "showInterstitialAd onAdCompleted() called with: adSource = [" + adSource + "], adType = [" + adType + "], adInfo = [" + adInfo + "]");

            }

            @Override
            public void onError(String adSource, String adType, String code, String msg) {
                Log.d(TAG, "showInterstitialAd onError() called with: adSource = [" + adSource + "], adType = [" + adType + "], code = [" + code + "], msg = [" + msg + "]");
            }
        });
    }

    public static void SplashInit(FrameLayout splashFL) {
        // Stores the container that ShowSDKSplashAd later passes to the SDK; the parameter hides
        // the field, so the class name is needed to assign it.
        unity.splashFL=splashFL;
    }


    //开屏广告
    public static void ShowSDKSplashAd() {
        Log.d(TAG, "ShowSDKSplashAd() called");
        // Uses UnityPlayer.currentActivity, not mActivity, so the splash can be shown from the
        // activity that is current at call time.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonAdParams commonAdParams = new CommonAdParams();
                // The lambda keeps commonAdParams, so onAdCompleted clears the container that was
                // passed in here even if SplashInit is called again later.
                commonAdParams.splashAdContainer = splashFL;
                YXSDK.getInstance().showSplashAd(UnityPlayer.currentActivity, commonAdParams, new AdCallback() {
                    @Override
                    public void onAdLoadSuccess(String adSource, String adType) {
                        Log.d(TAG, "onAdLoadSuccess() called with: adSource = [" + adSource + "], adType = [" + adType + "]");
                    }

                    @Override
                    public void onAdShow(String adSource, String adType, String adInfo) {
                        Log.d(TAG, "onAdShow() called with: adSource = [" + adSource + "], adType = [" + adType + "], adInfo = [" + adInfo + "]");
                    }

                    @Override
                    public void onAdShowFailed(String adSource, String adType, String errMsg) {
                        Log.d(TAG, "onAdShowFailed() called with: adSource = [" + adSource + "], adType = [" + adType + "], errMsg = [" + errMsg + "]");
                        Toast.makeText(mActivity, errMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAdClicked(String adSource, String adType, String adInfo) {
                        Log.d(TAG, "onAdClicked() called with: adSource = [" + adSource + "], adType = [" + adType + "], adInfo = [" + adInfo + "]");
                    }

                    @Override
                    public void onAdClose(String adSource, String adType, String adInfo) {
                        Log.d(TAG, "onAdClose() called with: adSource = [" + adSource + "], adType = [" + adType + "], adInfo = [" + adInfo + "]");
                    }

                    @Override
                    public void onAdSkippedVideo(String adSource, String adType) {
                        Log.d(TAG, "onAdSkippedVideo() called with: adSource = [" + adSource + "], adType = [" + adType + "]");
                    }

                    @Override
                    public void onAdCompleted(String adSource, String adType, String adInfo) {
                        Log.d(TAG, "onAdCompleted() called with: adSource = [" + adSource + "], adType = [" + adType + "], adInfo = [" + adInfo + "]");
                        // When the splash finishes, the container is hidden and emptied so the
                        // game view underneath shows again.
                        commonAdParams.splashAdContainer.setVisibility(View.GONE);
                        commonAdParams.splashAdContainer.removeAllViews();
                    }

                    @Override
                    public void onError(String adSource, String adType, String code, String msg) {
                        Log.d(TAG, "onError() called with: adSource = [" + adSource + "], adType = [" + adType + "], code = [" + code + "], msg = [" + msg + "]");
                        // The toast needs mActivity, which is null until Init has run; this check
                        // skips the toast in that case.
                        if(mActivity!=null){
                            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();}
                    }
                });
            }
        });
}

    //调用友盟统计事件
    public static void OnEvent(String eventID) {
        // TextUtils.isEmpty returns true for both null and "", so neither is passed on.
        if (TextUtils.isEmpty(eventID)) {
            return;
        }
        Log.d(TAG, "OnEvent() called with: eventName = [" + eventID + "]");
        // Nothing happens unless the stored activity is a UnityPlayerActivity, because its
        // mUnityPlayer is needed for the view calls.
        if (mActivity instanceof UnityPlayerActivity) {
            // Two ids are reserved as screen signals: GAME hides the extra view and MAIN shows it;
            // any other id goes to YXSDK as an analytics event.
            if (eventID.equals("GAME")) {
                YXSDK.getInstance().hideMoreBrilliantView(mActivity, ((UnityPlayerActivity) mActivity).mUnityPlayer);
            } else if (eventID.equals("MAIN")) {
                YXSDK.getInstance().showMoreBrilliantView(mActivity, ((UnityPlayerActivity) mActivity).mUnityPlayer);
            } else {
                YXSDK.getInstance().onUmengEvent(mActivity, eventID);
            }
        }
    }

    /**
     * Returns the saved id when one exists; otherwise it builds one with getUniqueId and saves it
     * under google_ID for later launches.
     */
    public static String GetGoogleAdvertisingID() {
        String googleId = SPUtil.getInstance().getValue("google_ID");
        if (googleId.isEmpty()) {
            googleId = getUniqueId(mContext);
            SPUtil.getInstance().save("google_ID", googleId);
        }
        return googleId;
    }

    public static String getUniqueId(Context context) {
        String androidId = "";
        try {
            // Joins the ANDROID_ID setting with Build.SERIAL; string concatenation turns a null
            // ANDROID_ID into the text null.
            androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) + Build.SERIAL;
            androidId = toMD5(androidId);
            return androidId;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return androidId;
    }


    /**
     * Returns 16 hex characters taken from the middle of the 32-character MD5 hex digest, not the
     * full digest.
     */
    public static String toMD5(String text) throws NoSuchAlgorithmException {
        //获取摘要器 MessageDigest
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        //通过摘要器对字符串的二进制字节数组进行hash计算
        byte[] digest = messageDigest.digest(text.getBytes());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // Java bytes are signed, so the mask is needed: byte -1 becomes 255, which is written
            // as ff.
            int number = digest[i] & 0xFF;// 转为无符号值
            String str = Integer.toHexString(number);
            // Values below 16 have one hex digit: 10 gives a, written as 0a, so each byte always
            // takes two characters.
            if (str.length() < 2) {
                sb.append(0);
            }
            sb.append(str);
        }
        // Characters 8 to 23 are kept, which are the hex of digest bytes 4 through 11.
        return sb.toString().substring(8, 24);
    }


}
