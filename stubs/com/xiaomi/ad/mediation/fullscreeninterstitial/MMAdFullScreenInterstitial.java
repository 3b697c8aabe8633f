/*
 * Stand-in for the mediation ad SDK's full-screen interstitial placement (the SDK can't be had
 * here): a load answers with one full-screen interstitial.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdPlacement;

public class MMAdFullScreenInterstitial extends MMAdPlacement {
    public MMAdFullScreenInterstitial(Context context, String placementId) {
        super(context, placementId);
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        answer(() -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd()),
                listener::onFullScreenInterstitialAdLoadError);
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
