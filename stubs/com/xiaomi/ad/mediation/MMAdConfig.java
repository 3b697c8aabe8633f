/*
 * Stand-in for the mediation ad SDK's request settings (the SDK can't be had here): the fields and
 * setters that the game sets. Of them, only the container that banner and template ads render into
 * is read; the sizes, reward and user fields are kept for an SDK that would send them.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount;
    public int rewardCount;
    public String rewardName;
    public String userId;
    private ViewGroup container;

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    public void setTemplateContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    // The stand-in draws nothing full-screen, so the activities it is handed are not needed.
    public void setBannerActivity(Activity activity) {
    }

    public void setRewardVideoActivity(Activity activity) {
    }

    public void setInsertActivity(Activity activity) {
    }
}
