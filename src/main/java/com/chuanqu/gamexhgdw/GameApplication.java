/*
 * Initializes the YXSDK for the whole process: onCreate fills an InitParams with the 233 ad keys
 * and placement ids, the Umeng key and the default channel, then passes it with the application to
 * initApplication.
 */
package com.chuanqu.gamexhgdw;

import android.app.Application;

import com.lanrenia.game.common.InitParams;
import com.lanrenia.game.sdk.YXSDK;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        InitParams params = new InitParams();
        params.c233AppKey = "2391025";
        params.c233AppId = "10523";
        params.c233RewardPlacementId = "1201";
        params.c233InterstitialId = "1202";
        params.umengAppKey = "650a92ceb0911b8aadb07772";
        params.cpsDefaultChannel = "c233";
        YXSDK.getInstance().initApplication(this, params);
    }
}
