/*
 * Checks that application start schedules MaintainService with a time extra of at most one hour.
 * While real-name is not passed, the hour opens the real-name screen; passing real-name or calling
 * stopMaintain ends that. Time moves with the main looper's idleFor, so the hour is simulated
 * rather than waited out. The real-name round trip uses a local RealNameServer and the Hosts
 * helpers to fill in and confirm the form.
 */
package com.meta.android.mpg.common.api;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.chuanqu.gamexhgdw.Hosts;
import com.meta.android.mpg.common.api.internal.ui.activity.MpgRealNameActivity;
import com.meta.android.mpg.common.api.manager.MetaSdkManager;
import com.meta.server.RealNameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaintainServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void applicationStartSchedulesTheServiceWithinTheHour() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(MaintainService.class.getName(), intent.getComponent().getClassName());
        // time must lie in (0, 3600000] milliseconds. The default of -1 makes a missing extra fail
        // the check.
        long time = intent.getLongExtra("time", -1);
        assertTrue(String.valueOf(time), time > 0 && time <= 3600_000);
    }

    @Test
    public void theHourOpensRealNameUntilThePlayerPasses() throws Exception {
        // Starting from not passed gives the hour a reason to open the real-name screen.
        MetaSdkManager.getInstance().setRealNamePassed(false);
        ServiceController<MaintainService> service = runService();
        nextHour();
        Intent realName = shadowOf(app).peekNextStartedActivity();
        assertEquals(MpgRealNameActivity.class.getName(), realName.getComponent().getClassName());
        RealNameServer server = RealNameServer.start();
        try {
            Hosts.submitRealName(Hosts.launchNext(), "张三", "11010519491231002X");
            // The pass is set off the main thread, so await polls for it for up to 5 s. The server
            // is stopped even if the form steps throw.
            Hosts.await(() -> MetaSdkManager.getInstance().isRealNamePassed());
        } finally {
            server.stop();
        }
        assertTrue(MetaSdkManager.getInstance().isRealNamePassed());

        // After the pass, the service gets the next queued start intent as start id 2. An hour
        // later, no activity is started.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        nextHour();
        assertNull(shadowOf(app).getNextStartedActivity());
        service.destroy();
    }

    @Test
    public void stopMaintainStopsTheServiceAndItsHour() {
        MetaSdkManager.getInstance().setRealNamePassed(false);
        ServiceController<MaintainService> service = runService();
        // stopMaintain asks Android to stop the service. After destroy, the pending hour must also
        // be gone, so idling one hour starts nothing.
        MaintainService.stopMaintain();
        assertEquals(MaintainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        nextHour();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Android runs the service that the application start asked for. */
    private ServiceController<MaintainService> runService() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Uses the start intent queued at application start, so its time extra reaches
        // onStartCommand.
        return Robolectric.buildService(MaintainService.class, intent).create().startCommand(0, 1);
    }

    private static void nextHour() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
    }
}
