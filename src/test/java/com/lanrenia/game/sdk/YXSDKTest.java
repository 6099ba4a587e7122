/*
 * Checks what YXSDK does at application start and afterwards: the parameters and channel it
 * caches, the Umeng and MetaSdkManager set-up, the runtime-permission request, forwarding of the
 * activity lifecycle, the guards on the more-view calls, and login. Most tests call nothing first
 * and read what starting the Robolectric application left in the CacheHelper, YXSDK,
 * MetaSdkManager and UMConfigure singletons. Outcomes are mostly read back from ShadowLog lines
 * under the YXSDK tag. The sdkinit test builds its own Application whose assets hold a one-file
 * sdkinit.json, so initApplication can run against a config of the test's choosing.
 */
package com.lanrenia.game.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.widget.FrameLayout;

import com.chuanqu.gamexhgdw.UnityPlayerActivity;
import com.lanrenia.game.common.InitParams;
import com.lanrenia.game.common.helper.CacheHelper;
import com.meta.android.mpg.common.api.manager.MetaSdkManager;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.chuanqu.gamexhgdw.Hosts.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YXSDKTest {
    /**
     * Gives each test a fresh directory that is deleted afterwards; appWithSdkinit writes its zip
     * of assets there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void applicationStartKeepsParamsAndChannelAndStartsThe233Sdk() {
        // Nothing in this test calls initApplication, so these values must already be in place
        // from application start, and the test pins what that start left in the singletons.
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, CacheHelper.getInstance().getApplicationContext());
        assertEquals("650a92ceb0911b8aadb07772", CacheHelper.getInstance().getParams().umengAppKey);
        assertEquals("1201", CacheHelper.getInstance().getParams().c233RewardPlacementId);
        // The channel comes out as c233, and the same string reaches UMConfigure as its channel,
        // next to the Umeng key taken from the cached params.
        assertEquals("c233", YXSDK.getInstance().channel);
        assertEquals("2391025", MetaSdkManager.getInstance().getAppKey());
        assertTrue(UMConfigure.getInitStatus());
        assertEquals("650a92ceb0911b8aadb07772", UMConfigure.sAppkey);
        assertEquals("c233", UMConfigure.sChannel);
    }

    @Test
    public void sdkinitKeyBeatsInitParamsOnlyWhenNotEmpty() throws Exception {
        InitParams params = new InitParams();
        params.umengAppKey = "from-code";
        // Against the default application the value set in code survives. The second call runs
        // against assets whose sdkinit.json holds a non-empty umengAppKey, and it overwrites the
        // same params object in place.
        YXSDK.getInstance().initApplication(RuntimeEnvironment.getApplication(), params);
        assertEquals("from-code", params.umengAppKey);

        YXSDK.getInstance().initApplication(appWithSdkinit("{\"commonAppInitParams\":{\"umengAppKey\":\"from-json\"}}"), params);
        assertEquals("from-json", params.umengAppKey);
    }

    @Test
    public void nullParamsOrApplicationStopsInit() {
        // Captures the params left by start-up. Neither failing call may replace them, and each
        // logs one YXSDK line starting with the init-failed prefix, which gives the count of 2.
        InitParams kept = CacheHelper.getInstance().getParams();
        YXSDK.getInstance().initApplication(RuntimeEnvironment.getApplication(), null);
        YXSDK.getInstance().initApplication(null, new InitParams());
        assertSame(kept, CacheHelper.getInstance().getParams());
        assertEquals(2, ShadowLog.getLogsForTag("YXSDK").stream().filter(l -> l.msg.startsWith("初始化失败")).count());
    }

    @Test
    public void permissionsAlreadyGrantedAreNotAskedAgain() {
        // The five permissions requested, in this order, when none has been granted yet.
        String[] all = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.REQUEST_INSTALL_PACKAGES};
        // lastRequested sets up a new UnityPlayerActivity on every call, so each result reflects
        // the grants as they stand at that moment.
        assertArrayEquals(all, lastRequested());
        // Granting the first three leaves only indices 3 and 4 in the request; granting all five
        // leaves no request at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Arrays.copyOf(all, 3));
        assertArrayEquals(Arrays.copyOfRange(all, 3, 5), lastRequested());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(all);
        assertNull(lastRequested());
    }

    @Test
    public void activityLifecycleReachesTheStrategy() {
        // setup drives create, start and resume; pause, stop and destroy follow, and each of these
        // should log its strategy call under YXSDK.
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        controller.pause().stop().destroy();
        List<String> logs = new ArrayList<>();
        // Log lines carry their arguments after " with: ", so that tail is cut off before
        // comparing against the bare call names. The full list goes into the failure message.
        ShadowLog.getLogsForTag("YXSDK").forEach(l -> logs.add(l.msg.replaceAll(" with: .*", "")));
        assertTrue(logs.toString(), logs.containsAll(Arrays.asList("onActivityResume() called",
                "onActivityPause() called", "onActivityDestroy() called")));
    }

    @Test
    public void moreViewRefusesANullContextOrContainer() {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // Each of the three calls passes one null argument. Each is expected to log one error and
        // add nothing, which gives 3 error lines and 0 children.
        YXSDK.getInstance().showMoreBrilliantView(null, container);
        YXSDK.getInstance().showMoreBrilliantView(activity, null);
        YXSDK.getInstance().hideMoreBrilliantView(null, container);
        // Runs any posted main-thread work, so a view that would have been added later still shows
        // up in the child count.
        idle();
        assertEquals(0, container.getChildCount());
        assertEquals(3, ShadowLog.getLogsForTag("YXSDK").stream().filter(l -> l.type == android.util.Log.ERROR).count());
    }

    @Test
    public void loginAnswersSuccessAtOnce() {
        List<String> answers = new ArrayList<>();
        // With a null activity, login still calls onSuccess before returning, with empty data, so
        // the list holds exactly "success:".
        YXSDK.getInstance().login(null, new LoginCallback() {
            @Override
            public void onSuccess(String data) {
                answers.add("success:" + data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                answers.add("failure");
            }
        });
        assertEquals(Arrays.asList("success:"), answers);
    }

    /**
     * Returns null when the new activity made no permission request.
     */
    private static String[] lastRequested() {
        ShadowActivity.PermissionsRequest request = shadowOf(Robolectric.buildActivity(UnityPlayerActivity.class)
                .setup().get()).getLastRequestedPermission();
        return request == null ? null : request.requestedPermissions;
    }

    /** The application with an sdkinit.json of its own in its assets. */
    private Application appWithSdkinit(String json) throws Exception {
        // An APK is a zip, so one entry at assets/sdkinit.json is enough for an AssetManager
        // pointed at this file to serve sdkinit.json.
        File apk = folder.newFile("assets.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/sdkinit.json"));
            zip.write(json.getBytes("UTF-8"));
        }
        // The no-argument constructor and addAssetPath are reached by reflection; addAssetPath
        // points the new manager at the zip.
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getAbsolutePath());
        return new Application() {
            {
                // The real application is the base context, so every other Context call falls
                // through to it. getApplicationContext returns this wrapper, so code that goes
                // through the application context still sees the custom assets.
                attachBaseContext(RuntimeEnvironment.getApplication());
            }

            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }
}
