/*
 * Stand-in for the mediation ad SDK's banner placement (the SDK can't be had here): a load answers
 * with one banner that renders into the container of the config it was given.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdPlacement;

import java.util.Collections;
import java.util.List;

public class MMAdBanner extends MMAdPlacement {
    public MMAdBanner(Context context, String placementId) {
        super(context, placementId);
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        answer(() -> listener.onBannerAdLoaded(Collections.singletonList(
                new MMBannerAd(config.getContainer(), adView(config.getContainer())))),
                listener::onBannerAdLoadError);
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
