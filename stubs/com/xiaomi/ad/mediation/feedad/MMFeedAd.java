/*
 * Stand-in for the mediation ad SDK's feed ad (the SDK can't be had here). Its title and
 * description name the placement. Its image, both icon and image list, is the URL in the system
 * property mmad.image.url, read when the ad is built; without it the ad has no image.
 * registerView moves no view: it makes the click views report clicks and reports the ad shown.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    public static final String IMAGE_URL_PROPERTY = "mmad.image.url";

    private final String placementId;
    private final Image image;

    MMFeedAd(String placementId) {
        this.placementId = placementId;
        String url = System.getProperty(IMAGE_URL_PROPERTY);
        this.image = url == null ? null : new Image(url);
    }

    public String getTitle() {
        return placementId + " title";
    }

    public String getDescription() {
        return placementId + " description";
    }

    public Image getIcon() {
        return image;
    }

    public List<Image> getImageList() {
        return image == null ? Collections.<Image>emptyList() : Collections.singletonList(image);
    }

    public void registerView(Context context, ViewGroup container, ViewGroup customView,
                             List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams layoutParams,
                             final FeedAdInteractionListener listener, Object videoListener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        listener.onAdShown(this);
    }

    public interface FeedAdInteractionListener {
        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
