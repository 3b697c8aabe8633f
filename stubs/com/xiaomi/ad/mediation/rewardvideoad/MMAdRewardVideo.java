/*
 * Stand-in for the mediation ad SDK's rewarded video placement (the SDK can't be had here): a load
 * answers with one rewarded video.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdPlacement;

public class MMAdRewardVideo extends MMAdPlacement {
    public MMAdRewardVideo(Context context, String placementId) {
        super(context, placementId);
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        answer(() -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd()), listener::onRewardVideoAdLoadError);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
