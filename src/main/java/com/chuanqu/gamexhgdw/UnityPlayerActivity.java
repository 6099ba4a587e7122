/*
 * Hosts the Unity player as the activity's whole content and lays two FrameLayouts over it, which
 * are handed to unity: a bottom banner strip and a full-screen splash area. Each lifecycle,
 * permission and activity-result callback is forwarded to the YXSDK singleton. This happens after
 * the framework's own handling, except on destroy, where it happens before.
 */
package com.chuanqu.gamexhgdw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanrenia.game.sdk.YXSDK;
import com.sdk.unity;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {
    public UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);

        // Banner holder: full width, only as tall as its content, pinned to the bottom of the
        // player.
        FrameLayout bannerFL = new FrameLayout(this);
        mUnityPlayer.addView(bannerFL, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        unity.BannerInit(bannerFL);

        // Added after the banner, so this full-screen holder is drawn above both the banner and
        // the game view.
        FrameLayout splashFL = new FrameLayout(this);
        mUnityPlayer.addView(splashFL, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        unity.SplashInit(splashFL);

        // Called last, once both holders exist and the content view is set.
        YXSDK.getInstance().onActivityCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YXSDK.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YXSDK.getInstance().onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        // The SDK hears of the destroy while the activity is still intact; super runs afterwards.
        YXSDK.getInstance().onActivityDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YXSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YXSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
