/*
 * Drives the ad bridge from the game side. The unity entry points start AdPlayerActivity through
 * MetaAdApi, and results come back as UnityPlayer messages or as log lines from the interstitial
 * callback and from YXSDK. Broadcast receivers turn callback_event numbers into IAdCallback calls.
 * Recorder writes each call as a short string, so whole call sequences can be compared. Before
 * each test, startGame opens the game's activity, drops the intents that activity started, and
 * initialises the unity bridge.
 */
package com.meta.android.mpg.cm;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PermissionInfo;

import com.chuanqu.gamexhgdw.UnityPlayerActivity;
import com.meta.adplayer.AdPlayerActivity;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.core.callback.CallbackManager;
import com.sdk.unity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.chuanqu.gamexhgdw.Hosts.idle;
import static com.chuanqu.gamexhgdw.Hosts.launchNext;
import static com.chuanqu.gamexhgdw.Hosts.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MetaAdApiTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startGame() {
        // Clearing the queue after setup makes the next peeked intent the ad player's, not one
        // queued while the game's activity came up.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        unity.Init();
    }

    @Test
    public void rewardVideoReachesTheGame() throws Exception {
        // The reward placement is 1201, the same value that start-up cached as
        // c233RewardPlacementId.
        unity.PlayRewardVideo();
        Intent player = shadowOf(app).peekNextStartedActivity();
        assertEquals(MetaAdApi.ACTION_VIDEO_AD, player.getAction());
        assertEquals(1201, player.getIntExtra(MetaAdApi.EXTRA_POS, 0));
        // Launching the player lets it report back. The first three game messages are skipped;
        // indices 3 and 4 must be the ad result and the ready notice, both with 1.
        launchNext();
        List<String> messages = unityMessages();
        assertEquals(Arrays.asList("GameFacade.ReceiveADResult(1)", "GameFacade.RewardVideoIsReady(1)"),
                messages.subList(3, 5));
    }

    @Test
    public void interstitialReachesItsCallbackAndNotTwiceInAMinute() throws Exception {
        // Interstitials use their own action and placement 1202.
        unity.PlayVideo();
        Intent player = shadowOf(app).peekNextStartedActivity();
        assertEquals(MetaAdApi.ACTION_INTERSTITIAL_AD, player.getAction());
        assertEquals(1202, player.getIntExtra(MetaAdApi.EXTRA_POS, 0));
        launchNext();
        List<String> logs = new ArrayList<>();
        ShadowLog.getLogsForTag("C233InterstitialAd").forEach(l -> logs.add(l.msg));
        assertEquals(Arrays.asList("onAdShow() called", "onAdClose() called"), logs);
        List<String> game = new ArrayList<>();
        // YXSDK lines have " called" and any details cut off, and only the last two lines are
        // compared.
        ShadowLog.getLogsForTag("YXSDK").forEach(l -> game.add(l.msg.replaceAll(" called.*", "")));
        assertEquals(Arrays.asList("showInterstitialAd onAdShow()", "showInterstitialAd onAdClose()"),
                game.subList(game.size() - 2, game.size()));

        // A second request made right after the first starts no activity at all.
        unity.PlayVideo();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noAdPlayerGivesShowFailed() {
        // With AdPlayerActivity removed, nothing can resolve the ad intent, so both show calls
        // report 30002 at once. Recorder cuts the message from " no ad player" onward, so only the
        // code and the start of the message are compared.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, AdPlayerActivity.class));
        Recorder recorder = new Recorder();
        MetaAdApi.get().showInterstitialAd(1202, recorder);
        MetaAdApi.get().showVideoAd(1201, recorder);
        assertEquals(Arrays.asList("showFailed 30002", "showFailed 30002"), recorder.calls);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void receiversHandEachEventToItsCallbackMethod() {
        Recorder video = new Recorder();
        Recorder interstitial = new Recorder();
        CallbackManager.setVideoCallback(video);
        CallbackManager.setCallback(interstitial);
        // Events go out as 2, 6, 4, 3, 1 on both actions. The video receiver maps 2 to clickSkip,
        // 6 to click, 4 to reward, and 3 to showFailed with code 30008 and the extra as message.
        // The interstitial receiver answers only 6 and 3, and event 1 reaches neither callback.
        for (int event : new int[]{2, 6, 4, 3, 1}) {
            send(".mpg.cm.callback", event);
            send(".mpg.interstitial.callback", event);
        }
        // Broadcasts are delivered on the main looper, so the calls only appear after idling.
        idle();
        assertEquals(Arrays.asList("clickSkip", "click", "reward", "showFailed 30008 extra3"), video.calls);
        assertEquals(Arrays.asList("click", "showFailed 30008 extra3"), interstitial.calls);
    }

    @Test
    public void callbackReceiversTakeBroadcastsOnlyFromThisApp() throws Exception {
        // Both callback receivers must be registered with this app-scoped permission. The
        // permission is signature-level, so only apps signed with the same key may send to them.
        String permission = app.getPackageName() + ".mpg.permission.CALLBACK";
        List<String> callbackReceivers = new ArrayList<>();
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            // Counts only receivers whose first action ends with .callback, and collects their
            // broadcastPermission in registration order.
            if (receiver.intentFilter.getAction(0).endsWith(".callback")) {
                callbackReceivers.add(receiver.broadcastPermission);
            }
        }
        assertEquals(Arrays.asList(permission, permission), callbackReceivers);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, app.getPackageManager().getPermissionInfo(permission, 0).getProtection());
    }

    /**
     * The action is the package name plus a suffix. The extras are the event number and "extra"
     * followed by that number.
     */
    private void send(String action, int event) {
        app.sendBroadcast(new Intent(app.getPackageName() + action).putExtra("callback_event", event)
                .putExtra("callback_extra", "extra" + event));
    }

    /**
     * Records each callback as a string. For onAdShowFailed, everything from " no ad player"
     * onward is dropped, so the expected strings need only the code and the start of the message.
     */
    private static class Recorder implements IAdCallback.IVideoIAdCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onAdShow() {
            calls.add("show");
        }

        @Override
        public void onAdShowFailed(int code, String message) {
            calls.add(("showFailed " + code + " " + message).replaceAll(" no ad player.*", ""));
        }

        @Override
        public void onAdClick() {
            calls.add("click");
        }

        @Override
        public void onAdClose() {
            calls.add("close");
        }

        @Override
        public void onAdComplete() {
            calls.add("complete");
        }

        @Override
        public void onAdClickSkip() {
            calls.add("clickSkip");
        }

        @Override
        public void onAdReward() {
            calls.add("reward");
        }

        @Override
        public void onAdClose(Boolean isRewarded) {
            calls.add("close " + isRewarded);
        }
    }
}
