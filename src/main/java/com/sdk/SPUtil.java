/*
 * Saves, reads, removes and clears string values in one private SharedPreferences file through a
 * lazily created singleton. Each call looks the file up again through UnityPlayer.currentActivity,
 * so that activity must be set before any method runs. Writes use commit, which blocks until the
 * change is written.
 */
package com.sdk;

import android.content.SharedPreferences;

import com.unity3d.player.UnityPlayer;

public class SPUtil {

    private static SPUtil instance;
    private final static String SHARED_FILE = "com.example.game";

    public static SPUtil getInstance() {
        if (instance == null) {
            instance = new SPUtil();
        }
        return instance;
    }

    /**
     * The returned flag only reports that an editor was obtained; the result of commit is not
     * checked.
     */
    public boolean save(String key, String value) {
        boolean state = false;
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putString(key, value).commit();
            state = true;
        }
        return state;
    }

    /**
     * A missing key yields an empty string, so a stored empty value and an absent key look the
     * same to callers.
     */
    public String getValue(String key) {
        String result = "";
        SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {
            result = preferences.getString(key, "");
        }
        return result;
    }

    public boolean delete(String key) {
        boolean state = false;
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.remove(key).commit();
            state = true;
        }
        return state;
    }

    public boolean clear() {
        boolean state = false;
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.clear().commit();
            state = true;
        }
        return state;
    }

    /**
     * Returns null only when getSharedPreferences does, and callers then return false.
     */
    private SharedPreferences.Editor getEditor() {
        SharedPreferences preferences = getSharedPreferences();
        SharedPreferences.Editor editor = null;
        if (preferences != null) {
            editor = preferences.edit();
        }
        return editor;
    }

    private SharedPreferences getSharedPreferences() {
        return UnityPlayer.currentActivity.getSharedPreferences(SHARED_FILE, UnityPlayer.currentActivity.MODE_PRIVATE);
    }
}
