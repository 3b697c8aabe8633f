/*
 * Stand-in for the mediation ad SDK's template ad (the SDK can't be had here): showAd puts its view
 * into the container, once, and reports it shown; a click on the view reports a click; destroy
 * takes the view out again.
 */
package com.xiaomi.ad.mediation.template;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    private final ViewGroup container;
    private final View view;

    MMTemplateAd(ViewGroup container, View view) {
        this.container = container;
        this.view = view;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        if (view.getParent() == null) {
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.setOnClickListener(v -> listener.onAdClicked());
        listener.onAdShow();
    }

    public void destroy() {
        container.removeView(view);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);

        void onAdRenderFailed();

        void onAdLoaded();
    }
}
