/*
 * Stand-in for the mediation ad SDK's feed placement (the SDK can't be had here): a load answers
 * with one feed ad, whose views the game draws itself.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdPlacement;

import java.util.Collections;
import java.util.List;

public class MMAdFeed extends MMAdPlacement {
    public MMAdFeed(Context context, String placementId) {
        super(context, placementId);
    }

    public void load(MMAdConfig config, final FeedAdListener listener) {
        answer(() -> listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(placementId))),
                listener::onFeedAdLoadError);
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
