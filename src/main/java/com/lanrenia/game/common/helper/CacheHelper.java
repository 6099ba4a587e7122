/*
 * Process-wide store for the application Context, the current Activity and the InitParams, reached
 * through one lazily created singleton so every caller shares the same values. The context and
 * activity setters ignore unusable input, so an earlier stored value stays in place instead of
 * being cleared.
 */
package com.lanrenia.game.common.helper;

import android.app.Activity;
import android.content.Context;

import com.lanrenia.game.common.InitParams;

public class CacheHelper {
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * object.
     */
    private static volatile CacheHelper instance;
    private Context applicationContext = null;
    private Activity activity = null;
    private InitParams params;

    private CacheHelper() {

    }

    public static CacheHelper getInstance() {
        if (instance == null) {
            synchronized (CacheHelper.class) {
                if (instance == null) {
                    instance = new CacheHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 描述：获取全局上下文
     *
     * @return 返回全局上下文
     */

    public Context getApplicationContext() {
        return this.applicationContext;
    }

    /**
     * 描述：保存全局上下文
     *
     * @param applicationContext
     *            applicationContext为空时，不保存
     */
    public void setApplicationContext(final Context applicationContext) {
        if (applicationContext == null) {
            return;
        }
        this.applicationContext = applicationContext;
    }

    public InitParams getParams() {
        return params;
    }

    public void setParams(InitParams params) {
        this.params = params;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        // A null, finishing or destroyed activity is dropped, leaving whatever activity was stored
        // before unchanged.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        this.activity = activity;
    }
}
