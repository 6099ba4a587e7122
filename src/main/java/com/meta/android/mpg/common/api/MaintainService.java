/*
 * Runs a started service that works as a one-shot timer for the hourly task. startMaintain passes
 * a delay in milliseconds through the start intent. onStartCommand schedules a single message on a
 * main-thread handler, and when it fires it runs HourlyTaskManager.checkHourlyTask(true). The
 * running flag in HourlyTaskManager is set when a delay is scheduled and cleared in onDestroy,
 * which also cancels the pending message. Both static entry points depend on MetaSdkManager
 * holding the Application; without it, start only logs and stop does nothing.
 */
package com.meta.android.mpg.common.api;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.meta.android.mpg.common.api.manager.HourlyTaskManager;
import com.meta.android.mpg.common.api.manager.MetaSdkManager;
import com.meta.android.mpg.common.util.MetaLogger;

public class MaintainService extends Service {

    /**
     * Bound to the main looper, so the hourly check runs on the main thread regardless of which
     * thread started the service.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case 1200:
                    MetaLogger.log("MESSAGE_NEXT_HOUR_TIME");
                    HourlyTaskManager.getInstance().checkHourlyTask(true);
                break;
            }
        }
    };

    public MaintainService() {
    }

    public static void startMaintain(long milliSecond){
        if (MetaSdkManager.getInstance().getApplication() != null){
            MetaLogger.log("MaintainService", "startThis", milliSecond);
            Intent intent = new Intent(MetaSdkManager.getInstance().getApplication(), MaintainService.class);
            Bundle bundle = new Bundle();
            // The key "time" is the delay that onStartCommand waits before triggering the check.
            bundle.putLong("time", milliSecond);
            intent.putExtras(bundle);
            MetaSdkManager.getInstance().getApplication().startService(intent);
        }else{
            MetaLogger.log("MaintainService", "startThis", milliSecond, "Application==null");
        }
    }

    public static void stopMaintain(){
        if (MetaSdkManager.getInstance().getApplication() != null){
            Intent intent = new Intent(MetaSdkManager.getInstance().getApplication(), MaintainService.class);
            MetaSdkManager.getInstance().getApplication().stopService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MetaLogger.log("MaintainService", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MetaLogger.log("MaintainService", "onDestroy");
        // Cancels the pending check so it cannot fire after the service is gone.
        handler.removeMessages(1200);
        HourlyTaskManager.getInstance().setServiceRunning(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MetaLogger.log("MaintainService", "onStartCommand", startId);
        if (intent != null){
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                // getLong returns 0 when the key is absent, which makes the check fire on the next
                // main-loop turn.
                long time = bundle.getLong("time");
                HourlyTaskManager.getInstance().setServiceRunning(true);
                // Removing first keeps at most one pending check, so a repeated start restarts the
                // countdown instead of adding a second one.
                handler.removeMessages(1200);
                handler.sendEmptyMessageDelayed(1200, time);
            }
        }else{
            // A null intent is possible when the system restarts a sticky service; nothing is
            // scheduled in that case.
            MetaLogger.log("MaintainService", "onStartCommand intent is null");
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
