/*
 * Stand-in for the mediation ad SDK's banner (the SDK can't be had here): show puts its view into
 * the container and reports it shown; a click on the view reports a click.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

public class MMBannerAd {
    private final ViewGroup container;
    private final View view;

    MMBannerAd(ViewGroup container, View view) {
        this.container = container;
        this.view = view;
    }

    public void show(final AdBannerActionListener listener) {
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> listener.onAdClicked());
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int type, String msg);
    }
}
