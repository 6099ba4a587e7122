/*
 * Drives MpgRealNameActivity against a local RealNameServer. Each test starts the server, opens
 * the screen through MpgRealNameActivity.start with a callback that collects RealNameResult
 * objects, and stops the server afterwards. Tests fill in the form with the Hosts helpers and then
 * read results, toasts and dialogs. Results arrive off the main thread, so Hosts.await waits for
 * them. Further tests cover form checks that send nothing, dropping the confirm dialog on
 * recreation, and the explanation link.
 */
package com.meta.android.mpg.common.api.internal.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.chuanqu.gamexhgdw.Hosts;
import com.meta.android.mpg.common.api.bean.RealNameResult;
import com.meta.android.mpg.common.checksum.ResourceUtil;
import com.meta.server.RealNameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.chuanqu.gamexhgdw.Hosts.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MpgRealNameActivityTest {
    private final List<RealNameResult> results = new ArrayList<>();
    private RealNameServer server;
    private Activity activity;

    @Before
    public void open() throws Exception {
        server = RealNameServer.start();
        // start only queues the intent. launchNext then builds the activity from that intent, so
        // results reach the callback given here.
        MpgRealNameActivity.start(RuntimeEnvironment.getApplication(), results::add);
        activity = Hosts.launchNext();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void validNameAndNumberPassAndTheSuccessDialogFinishes() throws Exception {
        Hosts.submitRealName(activity, "张三", "11010519491231002X");
        Hosts.await(() -> !results.isEmpty());
        assertEquals(200, results.get(0).getReturn_code());
        // The result can arrive before the success dialog shows, so idle runs before the latest
        // dialog is read; clicking its confirm finishes the activity.
        idle();
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        success.findViewById(ResourceUtil.getViewId(activity, "tvRealNameConfirm")).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCheckCharacterToastsTheFailureAndGivesCode9() throws Exception {
        // This number differs from the valid one only in its last character. It comes back with
        // code 9 and the message shown, and the auth-failed toast appears.
        Hosts.submitRealName(activity, "张三", "110105194912310021");
        Hosts.await(() -> !results.isEmpty());
        assertEquals(9, results.get(0).getReturn_code());
        assertEquals("ID number is invalid", results.get(0).getReturn_msg());
        assertTrue(ShadowToast.showedToast(ResourceUtil.getString(activity, "mpg_auth_failed")));
    }

    @Test
    public void badFieldsToastAndSendNothing() throws Exception {
        // Each row holds a name, a number and the string resource expected in the toast: empty
        // name, one-character name, and a 14-character number.
        String[][] cases = {{"", "11010519491231002X", "mpg_error_name_no_input"},
                {"张", "11010519491231002X", "mpg_error_name_too_short"},
                {"张三", "11010519491231", "mpg_error_no_too_short"}};
        for (String[] c : cases) {
            Hosts.submitRealName(activity, c[0], c[1]);
            assertEquals(ResourceUtil.getString(activity, c[2]), ShadowToast.getTextOfLatestToast());
        }
        // No confirm dialog ever opens, and after 100 ms plus idling there is still no result, so
        // nothing was sent.
        assertNull(ShadowDialog.getLatestDialog());
        Thread.sleep(100);
        idle();
        assertTrue(results.isEmpty());
    }

    @Test
    public void confirmDialogOpenWhenTheScreenIsRecreatedGoesAway() {
        // Built directly rather than through start. Only the dialog's fate across recreate is
        // checked.
        ActivityController<MpgRealNameActivity> screen = Robolectric.buildActivity(MpgRealNameActivity.class).setup();
        ((EditText) Hosts.view(screen.get(), "etIdentifyRealName")).setText("张三");
        ((EditText) Hosts.view(screen.get(), "etIdentifyNumber")).setText("11010519491231002X");
        Hosts.view(screen.get(), "tvStartIdentifyCertification").performClick();
        idle();
        // After recreate, the confirm dialog fragment tagged CommonDialog must not come back with
        // the new activity.
        screen.recreate();
        idle();
        assertNull(screen.get().getFragmentManager().findFragmentByTag("CommonDialog"));
    }

    @Test
    public void explanationLinksOpenTheWebPage() throws Exception {
        // The link starts a web activity titled with mpg_id_explain. The first child of its
        // content view is a WebView that has loaded the explanation page.
        Hosts.view(activity, "tvIdentifyWhatIs").performClick();
        Activity web = Hosts.launchNext();
        assertEquals(ResourceUtil.getString(activity, "mpg_id_explain"), web.getTitle());
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://static.example/app/explain/certificationsteps/index.html", shadowOf(page).getLastLoadedUrl());
    }
}
