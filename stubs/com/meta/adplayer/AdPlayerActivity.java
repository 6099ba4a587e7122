package com.meta.adplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.meta.android.mpg.cm.MetaAdApi;

/**
 * Stand-in for the 233 app's ad player: it plays nothing. Opened by MetaAdApi's action, it broadcasts
 * what the real player reports to the callback receivers: shown (1), for a video rewarded (4), then
 * closed (5, "true"), and finishes.
 */
public class AdPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean video = MetaAdApi.ACTION_VIDEO_AD.equals(getIntent().getAction());
        Log.i("AdPlayer", (video ? "video" : "interstitial") + " ad, placement "
                + getIntent().getIntExtra(MetaAdApi.EXTRA_POS, 0));
        String action = getPackageName() + (video ? ".mpg.cm.callback" : ".mpg.interstitial.callback");
        send(action, 1, null);
        if (video) {
            send(action, 4, null);
        }
        send(action, 5, "true");
        finish();
    }

    private void send(String action, int event, String extra) {
        sendBroadcast(new Intent(action).putExtra("callback_event", event).putExtra("callback_extra", extra));
    }
}
