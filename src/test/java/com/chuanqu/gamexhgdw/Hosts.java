package com.chuanqu.gamexhgdw;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.meta.android.mpg.common.api.MetaEntryActivity;
import com.meta.android.mpg.common.checksum.MessageChecksum;
import com.meta.android.mpg.common.checksum.ResourceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/**
 * What Android, the game's C# and the player do around the game's code, for the tests and the example.
 */
public final class Hosts {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, running the main thread's work, until done or 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Starts, as Android would, the activity that the code asked for last. */
    public static Activity launchNext() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    /** What the game's C# received, as the UnityPlayer stand-in logged it. */
    public static List<String> unityMessages() {
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    public static View view(Activity activity, String id) {
        return activity.findViewById(ResourceUtil.getViewId(activity, id));
    }

    /** The player types a name and an ID number, starts, and confirms where the confirm dialog opens. */
    public static void submitRealName(Activity activity, String name, String number) {
        ((EditText) view(activity, "etIdentifyRealName")).setText(name);
        ((EditText) view(activity, "etIdentifyNumber")).setText(number);
        view(activity, "tvStartIdentifyCertification").performClick();
        idle();
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getViewId(activity, "tvRealNameConfirm")).performClick();
        }
    }

    /** The hand-back that the 233 app sends after its login. */
    public static Intent loginIntent(String metaUser) {
        String content = "MetaApp://sendReq?type=0&extra=login";
        return new Intent(RuntimeEnvironment.getApplication(), MetaEntryActivity.class)
                .putExtra("_metaMsg_sdkVersion", 10202)
                .putExtra("_metaMsg_appPackage", "com.chuanqu.gamexhgdw")
                .putExtra("_metaMsg_appKey", "2391025")
                .putExtra("_metaMsg_content", content)
                .putExtra("_metaMsg_checksum", MessageChecksum.buildMessage(10202, "com.chuanqu.gamexhgdw", "2391025", content))
                .putExtra("metaUser", metaUser);
    }
}
