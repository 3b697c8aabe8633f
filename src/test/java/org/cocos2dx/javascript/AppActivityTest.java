/*
 * Checks what AppActivity's start leaves behind: two invisible banner containers on the root, each
 * sized from the root's width. It also checks the preloads of both managers, which arrive only
 * after a real-time wait.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.view.View;

import org.junit.Test;

public class AppActivityTest extends AdTestBase {
    @Test
    public void startAddsBothInvisibleBannerContainersAndPreloadsAfterFiveSeconds() throws Exception {
        assertEquals(2, root.getChildCount());
        for (int i = 0; i < 2; i++) {
            View banner = root.getChildAt(i);
            assertEquals(View.INVISIBLE, banner.getVisibility());
            // The height is the root width times 180/750: a 1500 px root gives 360 px, within 1 px
            // for integer rounding.
            assertEquals(root.getWidth() * 180 / 750, banner.getLayoutParams().height, 1);
            Log.d("AppActivityTest", "banner container " + i + " added: " + banner.getWidth() + " x " + banner.getHeight() + ", invisible");
        }
        // Right after start nothing is loaded, since the preloads begin later.
        assertNull(activity.adClass.mMMRewardVideoAd);

        // Polls for up to 10 s in real time, because the preloads start on a delay and not from
        // the looper.
        waitFor(() -> activity.adClass.mMMFeedAd1 != null && activity.adClass1.mMMTemplateAd1 != null);
        assertNotNull(activity.adClass.mMMRewardVideoAd);
        assertTrue(activity.adClass.bFullLoaded);
        assertNotNull(activity.adClass.mMMFeedAd1);
        assertNotNull(activity.adClass1.mMMRewardVideoAd);
        assertTrue(activity.adClass1.bFullLoaded);
        assertNotNull(activity.adClass1.mMMTemplateAd1);
        // AdClass1's native banner is loaded but not shown.
        assertFalse(activity.adClass1.bShowNative1);
    }
}
