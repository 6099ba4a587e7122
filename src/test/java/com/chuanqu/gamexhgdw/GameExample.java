/*
 * Runs the whole game flow in one Robolectric test. The activity starts, and the C# entry points
 * in unity are called in order. A 233 login is then delivered, and MaintainService is run up to
 * the next hour. Finally, a real-name form is submitted against a local RealNameServer. Hosts
 * helpers are called between steps to move the app along.
 */
package com.chuanqu.gamexhgdw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import com.meta.android.mpg.common.api.MaintainService;
import com.meta.android.mpg.common.api.MetaEntryActivity;
import com.meta.android.mpg.common.api.manager.MetaSdkManager;
import com.meta.android.mpg.common.params.CommonParams;
import com.meta.server.RealNameServer;
import com.sdk.unity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static com.chuanqu.gamexhgdw.Hosts.idle;
import static com.chuanqu.gamexhgdw.Hosts.launchNext;
import static org.robolectric.Shadows.shadowOf;

/**
 * The example, run by README's start command: Android, the game's C# and the 233 app play their part
 * around the game's code, and what the game receives is printed (the UnityPlayer stand-in logs it).
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        ShadowLog.setLoggable("efs.util.http", Log.ASSERT); // Umeng's failed server calls: no network here
        step("Android starts the game");
        // setup runs create, start and resume, so the banner and splash holders and the SDK hooks
        // exist before any C# call.
        UnityPlayer player = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get().mUnityPlayer;

        step("C#: unity.Init()");
        unity.Init();
        step("C#: unity.PlayRewardVideo()");
        unity.PlayRewardVideo();
        launchNext();
        step("C#: unity.PlayVideo()");
        unity.PlayVideo();
        launchNext();
        step("C#: unity.ShowSDKSplashAd()");
        unity.ShowSDKSplashAd();
        idle();
        // Printed after each of these steps, so changes in the number of overlay views can be
        // compared.
        System.out.println("views over the Unity view: " + player.getChildCount());
        step("C#: unity.OnEvent(\"MAIN\") and unity.OnEvent(\"GAME\")");
        unity.OnEvent("MAIN");
        idle();
        System.out.println("views over the Unity view: " + player.getChildCount());
        unity.OnEvent("GAME");
        idle();
        System.out.println("views over the Unity view: " + player.getChildCount());
        step("C#: unity.OnUMEventTime(\"level_time\", 30)");
        unity.OnUMEventTime("level_time", 30);
        step("C#: unity.SDKzhendong(3)");
        unity.SDKzhendong(3);
        Vibrator vibrator = (Vibrator) player.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Reads back the duration the shadow Vibrator recorded for the last vibrate call.
        System.out.println("vibrated for ms: " + shadowOf(vibrator).getMilliseconds());

        step("the 233 app hands a login back to MetaEntryActivity");
        // The JSON carries a uuid, which loginWithMetaUser needs before it accepts the login.
        Robolectric.buildActivity(MetaEntryActivity.class, Hosts.loginIntent("{\"uuid\":\"u-10086\",\"phone\":\"13800000000\"}")).setup();
        Map<String, Object> params = new HashMap<>();
        new CommonParams().fillParams(params);
        System.out.println("CommonParams: " + params);

        step("Android runs MaintainService until the next hour");
        // The service started during the activity setup is picked up here, and its time extra says
        // how long to advance the clock.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MaintainService.class, service).create().startCommand(0, 1);
        // The main looper is advanced by that delay, 0 if absent, so the hourly callback runs
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(service.getLongExtra("time", 0)));
        // No verification has passed yet, so the hourly check opens the real-name page.
        Activity realName = launchNext();

        step("the player types a name and an ID number into " + realName.getLocalClassName());
        // Started before the form is submitted and stopped in finally, so the server shuts down
        // even if waiting fails.
        RealNameServer server = RealNameServer.start();
        try {
            Hosts.submitRealName(realName, "张三", "11010519491231002X");
            // Polls until the real-name callback sets the passed flag, which happens only for
            // return code 200 or 500.
            Hosts.await(() -> MetaSdkManager.getInstance().isRealNamePassed());
            System.out.println("real-name verification passed: " + MetaSdkManager.getInstance().isRealNamePassed());
        } finally {
            server.stop();
        }
        ShadowLog.stream = null; // Umeng's threads go on trying its servers
    }

    private static void step(String what) {
        System.out.println("\n== " + what);
    }
}
