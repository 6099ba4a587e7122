/*
 * Requests, under the fixed request code 1001, only those permissions the activity does not yet
 * hold. The answer arrives through the activity's onRequestPermissionsResult.
 */
package com.lanrenia.game.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：动态权限申请，只申请尚未授予的权限
 * </p>
 */
public class PermissionUtils {
    private static final int REQUEST_CODE = 1001;

    public static void requestPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // No dialog and no callback happen when every permission is already granted or the array
        // is empty.
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
