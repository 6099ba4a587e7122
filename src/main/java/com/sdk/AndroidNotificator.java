/*
 * Creates the game's notification channel at default importance; NotificationChannel needs API 26
 * or newer.
 */
package com.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public class AndroidNotificator {
    public static NotificationChannel getNotificationChannel() {
        return new NotificationChannel("game_notification", "游戏通知", NotificationManager.IMPORTANCE_DEFAULT);
    }
}
