/*
 * Stand-in for the mediation ad SDK's template placement (the SDK can't be had here): a load
 * answers with one template ad that renders into the container of the config it was given.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdPlacement;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate extends MMAdPlacement {
    public MMAdTemplate(Context context, String placementId) {
        super(context, placementId);
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        answer(() -> listener.onTemplateAdLoaded(Collections.singletonList(
                new MMTemplateAd(config.getContainer(), adView(config.getContainer())))),
                listener::onTemplateAdLoadError);
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
