/*
 * Feeds MetaEntryActivity login hand-back intents built by Hosts.loginIntent. Only an intent whose
 * checksum, app key, package, SDK version and content all pass may log the user in. The user JSON
 * reaches MetaSdkManager and shows up through CommonParams.fillParams, and outcomes are also read
 * from the LoginEvent log tag. The last test pins DeviceIdUtil.getOnlyId on two Android ID values.
 */
package com.meta.android.mpg.common.api;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.chuanqu.gamexhgdw.Hosts;
import com.meta.android.mpg.common.api.manager.MetaSdkManager;
import com.meta.android.mpg.common.params.CommonParams;
import com.meta.android.mpg.common.util.DeviceIdUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MetaEntryActivityTest {

    @Test
    public void validHandBackLogsTheUserIn() {
        MetaEntryActivity activity = Robolectric.buildActivity(MetaEntryActivity.class,
                Hosts.loginIntent("{\"uuid\":\"u-1\",\"phone\":\"13800000001\"}")).setup().get();
        // The activity finishes itself once it has handled the hand-back.
        assertTrue(activity.isFinishing());
        Map<String, Object> params = new HashMap<>();
        new CommonParams().fillParams(params);
        assertEquals("u-1", params.get("uuid"));
        assertEquals("13800000001", params.get("phone"));
        assertEquals("login success 2", ShadowLog.getLogsForTag("LoginEvent").get(0).msg);
    }

    @Test
    public void handBackThatFailsAnyCheckLogsNobodyIn() {
        String user = "{\"uuid\":\"intruder\"}";
        // Each intent changes one field: a forged checksum, another app key, another package, SDK
        // version 10201 instead of 10202, another scheme, another path, an empty type, and empty
        // content.
        Intent[] bad = {
                Hosts.loginIntent(user).putExtra("_metaMsg_checksum", "forged".getBytes()),
                Hosts.loginIntent(user).putExtra("_metaMsg_appKey", "0000000"),
                Hosts.loginIntent(user).putExtra("_metaMsg_appPackage", "com.other.game"),
                Hosts.loginIntent(user).putExtra("_metaMsg_sdkVersion", 10201),
                Hosts.loginIntent(user).putExtra("_metaMsg_content", "http://sendReq?type=0"),
                Hosts.loginIntent(user).putExtra("_metaMsg_content", "MetaApp://other?type=0"),
                Hosts.loginIntent(user).putExtra("_metaMsg_content", "MetaApp://sendReq?type="),
                Hosts.loginIntent(user).putExtra("_metaMsg_content", ""),
        };
        for (Intent intent : bad) {
            assertTrue(Robolectric.buildActivity(MetaEntryActivity.class, intent).setup().get().isFinishing());
            // The uuid from the user JSON must never be stored, and after the loop no LoginEvent
            // line may exist.
            assertNotEquals("intruder", MetaSdkManager.getInstance().getUuid());
        }
        assertTrue(ShadowLog.getLogsForTag("LoginEvent").isEmpty());
    }

    @Test
    public void unreadableMetaUserGivesTheFailureResult() {
        // A null, empty or non-JSON metaUser, or JSON without a uuid, each logs one failure
        // result, four lines in all. The phone in the last case must not be stored.
        for (String user : new String[]{null, "", "not json", "{\"phone\":\"13800000002\"}"}) {
            Robolectric.buildActivity(MetaEntryActivity.class, Hosts.loginIntent(user)).setup();
        }
        assertNotEquals("13800000002", MetaSdkManager.getInstance().getPhone());
        ShadowLog.getLogsForTag("LoginEvent").forEach(l -> assertEquals("login result false ERROR_LOGIN_FAIL_METAAPP", l.msg));
        assertEquals(4, ShadowLog.getLogsForTag("LoginEvent").size());
    }

    @Test
    public void knownDuplicateAndroidIdFallsBackToTheBuiltId() {
        Context context = RuntimeEnvironment.getApplication();
        // Written through Settings.System under the Secure key name; an ordinary value comes back
        // from getOnlyId unchanged.
        Settings.System.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a3b7c9d2e41");
        assertEquals("5e1f0a3b7c9d2e41", DeviceIdUtil.getOnlyId(context));
        // This value is not returned; instead the result is a lowercase hex ID in 8-4-4-4-12 form.
        Settings.System.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertTrue(DeviceIdUtil.getOnlyId(context).matches("[0-9a-f]{8}-([0-9a-f]{4}-){3}[0-9a-f]{12}"));
    }
}
