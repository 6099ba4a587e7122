/*
 * Singleton driving the hourly real-name check. At init (false) it starts MaintainService with the
 * delay to the next full hour, unless the service is already flagged as running. On each hour
 * (true) it first opens the real-name page if the player has not passed. It then schedules the
 * next hour again.
 */
package com.meta.android.mpg.common.api.manager;

import com.meta.android.mpg.common.api.MaintainService;
import com.meta.android.mpg.common.api.internal.ui.activity.MpgRealNameActivity;
import com.meta.android.mpg.common.util.MetaLogger;

import java.util.Calendar;

/**
 * 整点任务：由 MaintainService 在每个整点调用，未通过实名认证的玩家打开实名认证页
 */
public final class HourlyTaskManager {
    private static final HourlyTaskManager instance = new HourlyTaskManager();
    private boolean serviceRunning;

    private HourlyTaskManager() {
    }

    public static HourlyTaskManager getInstance() {
        return instance;
    }

    public void setServiceRunning(boolean serviceRunning) {
        this.serviceRunning = serviceRunning;
    }

    /**
     * @param onTheHour true：MaintainService 到整点时调用；false：SDK 初始化时调用
     */
    public void checkHourlyTask(boolean onTheHour) {
        MetaLogger.log("checkHourlyTask", onTheHour, serviceRunning);
        if (onTheHour) {
            checkRealName();
        } else if (serviceRunning) {
            return;
        }
        MaintainService.startMaintain(untilNextHour());
    }

    private void checkRealName() {
        final MetaSdkManager manager = MetaSdkManager.getInstance();
        if (manager.isRealNamePassed()) {
            return;
        }
        MpgRealNameActivity.start(manager.getApplication(), result -> {
            // Return codes 200 and 500 both mark the player as passed; any other code leaves the
            // flag false, so the next hour asks again.
            if (result.getReturn_code() == 200 || result.getReturn_code() == 500) {
                manager.setRealNamePassed(true);
            }
        });
    }

    private static long untilNextHour() {
        Calendar next = Calendar.getInstance();
        next.add(Calendar.HOUR_OF_DAY, 1);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // Example: at 14:37:12.500 the target is 15:00:00.000, giving 1,367,500 ms.
        return next.getTimeInMillis() - System.currentTimeMillis();
    }
}
