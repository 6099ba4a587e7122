/*
 * Picks the Channel233 loader for an ad type string. A null or empty type gets a logging EmptyAd,
 * and the reward and interstitial types get their own loaders.
 */
package com.lanrenia.game.channel.ads;

import android.text.TextUtils;

import com.lanrenia.game.common.AdCallback;
import com.lanrenia.game.common.AdFactory;
import com.lanrenia.game.common.AdLoader;
import com.lanrenia.game.common.EmptyAd;

public class C233AdFactory extends AdFactory {
    @Override
    public String getAdFactoryName() {
        return AdCallback.C233;
    }

    @Override
    public AdLoader createAdLoader(String adType) {
        if (TextUtils.isEmpty(adType)) {
            return new EmptyAd();
        }
        // Any other non-empty type, such as bannerAd, matches neither branch, so null is returned
        // rather than an EmptyAd.
        AdLoader adLoader = null;
        if (adType.equals(AdCallback.REWARD_AD)) {
            adLoader = new C233RewardAd();
        } else if (adType.equals(AdCallback.INTERSTITIAL_AD)) {
            adLoader = new C233InterstitialAd();
        }

        return adLoader;
    }
}
