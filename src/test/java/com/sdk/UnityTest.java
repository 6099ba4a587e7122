/*
 * Robolectric tests that start the game's UnityPlayerActivity and then drive the `unity` bridge
 * calls, checking what each call leaves behind: the messages sent to the game, read back with
 * unityMessages(); the notification channel; the vibration length; views added to or removed from
 * the UnityPlayer; the restart intent and process kill; and the SPUtil key-value store. startGame
 * runs before every test, so each test begins with a set-up activity that has already seen one
 * Init. Where a call changes views, the test calls idle() before asserting on them.
 */
package com.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chuanqu.gamexhgdw.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

import static com.chuanqu.gamexhgdw.Hosts.idle;
import static com.chuanqu.gamexhgdw.Hosts.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityTest {
    private UnityPlayerActivity activity;
    private UnityPlayer player;

    @Before
    public void startGame() {
        // setup() takes the activity through create, start and resume, so the layout and its
        // player exist before Init runs.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        player = activity.mUnityPlayer;
        unity.Init();
    }

    @Test
    public void initSendsTheKeptDeviceIdAndMakesTheNotificationChannel() {
        // This is the second Init, because startGame already ran one, so the message list holds
        // the output of both.
        unity.Init();
        List<String> messages = unityMessages();
        // The device ID must be exactly 16 lowercase hex digits; the message itself is the failure
        // text.
        assertTrue(messages.get(0), messages.get(0).matches("GameFacade\\.ReceiveUUID\\([0-9a-f]{16}\\)"));
        assertEquals("GameFacade.ReceivePariticleReplace()", messages.get(1));
        assertEquals("GameFacade.RewardVideoIsReady(1)", messages.get(2));
        // Message 3 must equal message 0, so the second Init sends the same kept ID as the first.
        assertEquals(messages.get(0), messages.get(3));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Init ran twice, yet exactly one channel must exist.
        assertEquals(1, manager.getNotificationChannels().size());
    }

    @Test
    public void vibratesAHundredMsPerUnit() {
        unity.SDKzhendong(3);
        // 3 units times 100 ms gives the 300 ms recorded by the shadow vibrator.
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void moreGamesImageShowsOnMainAndGoesOnGame() {
        // This is the baseline count, since the layout already holds children such as the banner
        // and splash containers.
        int views = player.getChildCount();
        // An empty event, a level event and a timed event must all leave the child count
        // unchanged.
        unity.OnEvent("");
        unity.OnEvent("level_start");
        unity.OnUMEventTime("level_time", 30);
        unity.OnEvent("MAIN");
        idle();
        assertEquals(views + 1, player.getChildCount());
        // The added child is a FrameLayout whose first child is an ImageView with a loaded bitmap.
        ImageView image = (ImageView) ((FrameLayout) player.getChildAt(views)).getChildAt(0);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        unity.OnEvent("GAME");
        idle();
        assertEquals(views, player.getChildCount());

        unity.OnEvent("MAIN");
        idle();
        // A second activity is built while the image is showing on the first, and Init then runs
        // again.
        UnityPlayerActivity recreated = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        unity.Init();
        unity.OnEvent("MAIN");
        idle();
        // The image must land on the new activity's player, using the same baseline count as
        // before.
        assertEquals(views + 1, recreated.mUnityPlayer.getChildCount());
    }

    @Test
    public void closeBannerHidesAndEmptiesItsContainer() {
        // The test takes child 0 to be the banner container.
        FrameLayout banner = (FrameLayout) player.getChildAt(0);
        unity.PlayBanner();
        idle();
        // This view is added after PlayBanner, so CloseBanner has to remove whatever the container
        // holds.
        banner.addView(new View(activity));
        unity.CloseBanner();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void splashEndsHiddenAndEmpty() {
        // The test takes child 1 to be the splash container, and pre-fills it with a view.
        FrameLayout splash = (FrameLayout) player.getChildAt(1);
        splash.addView(new View(activity));
        unity.ShowSDKSplashAd();
        idle();
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(0, splash.getChildCount());
    }

    @Test
    public void restartStartsTheGameInANewTaskAndEndsTheProcess() {
        unity.RestartGame();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // ShadowProcess only records the kill of this pid, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void spUtilSavesReadsDeletesAndClears() {
        SPUtil sp = SPUtil.getInstance();
        sp.save("a", "1");
        sp.save("b", "2");
        assertEquals("1", sp.getValue("a"));
        sp.delete("a");
        // A deleted key reads back as an empty string, not null.
        assertEquals("", sp.getValue("a"));
        sp.clear();
        // clear() removes every key, including ones never deleted on their own.
        assertEquals("", sp.getValue("b"));
    }
}
