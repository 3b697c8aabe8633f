/*
 * Tests AdClass, the first ad manager AppActivity creates, in the same way as AdClass1's tests:
 * banner slot ranges, rewarded and full-screen video replies, and interstitial timing. Here the
 * native banner and popup are feed ads laid out in the app's own views, found by
 * R.id.native_ad_title, native_ad_image and btn_close, instead of template ads. One test serves a
 * small PNG from a local HTTP server so that the ad image is really downloaded and can be checked
 * in the image view.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.glife.obbapk.mi.R;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.junit.Before;
import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

public class AdClassTest extends AdTestBase {
    AdClass ad;
    ViewGroup banner;

    @Before
    public void manager() {
        ad = activity.adClass;
        // AdClass's banner container is the root's first child.
        banner = (ViewGroup) root.getChildAt(0);
    }

    @Test
    public void bannerSlotShowsHidesAndRemovesTheSdkBanner() {
        // With nRetryNative1 at 4, one past the native range, the slot loads the SDK banner.
        ad.nRetryNative1 = 4;
        ad.loadBanner();
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        ad.hideBanner();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        ad.removeBanner();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void bannerSlotTakesNativeUpToThreeFailuresTheSdkBannerUpToTwentyThenNativeAgain() {
        // At 3 the slot still takes the native banner and leaves the banner container empty.
        ad.nRetryNative1 = 3;
        ad.loadBannerAd(true);
        idle();
        assertTrue(ad.bShowNative1);
        assertEquals(0, banner.getChildCount());

        ad.hideNative1();
        // At 20 the SDK banner is used; at 21, below, the count wraps to 0 and the native banner
        // is chosen again.
        ad.nRetryNative1 = 20;
        ad.loadBannerAd(true);
        idle();
        assertFalse(ad.bShowNative1);
        assertEquals(1, banner.getChildCount());

        ad.nRetryNative1 = 21;
        ad.loadBannerAd(true);
        assertEquals(0, ad.nRetryNative1);
        assertTrue(ad.bShowNative1);
    }

    @Test
    public void bannerDropsARequestInFlightReusesARenderedOneAndKeepsALateOneHidden() {
        ad.nRetryNative1 = 4;
        ad.loadBannerAd(true);
        // Sent while the first request is pending, this second call is dropped, so one banner view
        // arrives.
        ad.loadBannerAd(true);
        idle();
        assertEquals(1, banner.getChildCount());
        ad.loadBannerAd(true);
        idle();
        assertEquals(1, banner.getChildCount());

        ad.removeBanner();
        ad.loadBannerAd(true);
        // Hiding before the answer arrives keeps the late banner invisible, though its view is
        // still added.
        ad.hideBanner();
        idle();
        assertEquals(1, banner.getChildCount());
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void rewardedVideoAnswersTwoUntilLoadedThenOneAfterTheReward() {
        // No rewarded ad is loaded yet, so "2" is logged straight away.
        ad.showVideo(5);
        assertEquals(Collections.singletonList(reply(5, "2")), replies(5));
        idle();
        ad.showVideo(6);
        idle();
        assertEquals(Collections.singletonList(reply(6, "1")), replies(6));
        assertEquals(1, logged("AppActivity", "Ad_Reward_Any_Finish"));

        ad.showVideo(7);
        shadowOf(Looper.getMainLooper()).runOneTask(); // plays it through; the reload is not answered yet
        // Only the play ran; the reload is still queued, so index 8 is answered "2".
        ad.showVideo(8);
        idle();
        assertEquals(Collections.singletonList(reply(8, "2")), replies(8));
    }

    @Test
    public void rewardedVideoAnswersThreeOnAnEarlyCloseAndZeroOnAnErrorOncePerIndex() {
        ad.loadVideo(-1, false);
        idle();
        ad.showVideo(7);
        ad.mRewardVideoAdInteractionListener.onAdShown(ad.mMMRewardVideoAd);
        // Closing right after showing, with no reward, answers "3".
        ad.mRewardVideoAdInteractionListener.onAdClosed(ad.mMMRewardVideoAd);
        idle();
        assertEquals(Collections.singletonList(reply(7, "3")), replies(7));

        ad.showVideo(8);
        // An error while showing answers "0", once for the index.
        ad.mRewardVideoAdInteractionListener.onAdError(ad.mMMRewardVideoAd, new MMAdError(1, "no fill"));
        idle();
        assertEquals(Collections.singletonList(reply(8, "0")), replies(8));
    }

    @Test
    public void fullScreenVideoAnswersTwoShowsOnArrivalAndAPreloadWaitsForTheNextShow() {
        // The ad arrives inside three seconds, so it is played at once and not kept.
        ad.showVideo_(3);
        idle();
        assertEquals(Collections.singletonList(reply(3, "2")), replies(3));
        assertEquals(1, logged("MMAdSdk", "played a full-screen ad"));
        assertFalse(ad.bFullLoaded);

        ad.loadVideo_(-1, false);
        idle();
        MMFullScreenInterstitialAd kept = ad.mMMFullScreenVideo;
        assertTrue(ad.bFullLoaded);
        ad.showVideo_(4);
        idle();
        assertEquals(2, logged("MMAdSdk", "played a full-screen ad"));
        assertEquals(Collections.singletonList(reply(4, "1")), replies(4));
        assertTrue(ad.bFullLoaded);
        assertNotSame(kept, ad.mMMFullScreenVideo);
    }

    @Test
    public void fullScreenVideoArrivingAfterThreeSecondsIsKept() {
        ad.showVideo_(3);
        // 4000 ms back puts the arrival past three seconds, so the ad is kept and nothing is
        // played.
        ad.tsFullRequest -= 4000;
        idle();
        assertTrue(ad.bFullLoaded);
        assertEquals(0, logged("MMAdSdk", "played"));
    }

    @Test
    public void interstitialShowsOnArrivalPreloadsTheNextAndThenPrefersTheNativePopup() {
        ad.showInter();
        idle();
        assertEquals(1, logged("MMAdSdk", "played a full-screen ad"));
        assertNotNull(ad.mMMFullScreenInterstitialAd);
        assertFalse(ad.bShowNative2);
        // The first interstitial call also loads a feed ad for the native popup, kept unshown.
        assertNotNull(ad.mMMFeedAd2);

        // With that feed ad loaded, the popup's title is shown instead of a second interstitial.
        ad.showInter();
        idle();
        assertEquals(1, logged("MMAdSdk", "played a full-screen ad"));
        assertTrue(root.findViewById(R.id.native_ad_title).isShown());
    }

    @Test
    public void interstitialArrivingLateIsKeptAndNotReplacedByAPreload() {
        ad.showInter(true);
        ad.tsInterRequest -= 4000;
        idle();
        MMFullScreenInterstitialAd kept = ad.mMMFullScreenInterstitialAd;
        assertNotNull(kept);
        ad.showInter(false);
        idle();
        assertSame(kept, ad.mMMFullScreenInterstitialAd);

        ad.mMMFeedAd2 = null; // as when no native popup could be loaded
        // The earlier late interstitial, kept unplayed, is played now and replaced by a new load.
        ad.showInter(true);
        idle();
        assertEquals(1, logged("MMAdSdk", "played a full-screen ad"));
        assertNotSame(kept, ad.mMMFullScreenInterstitialAd);
    }

    @Test
    public void nativeBannerShowsTheFeedAdWithItsDownloadedImageHidesOnCloseAndReloadsAfterAnError() throws Exception {
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            System.setProperty(MMFeedAd.IMAGE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png");
            ad.showNative1();
            idle();
            TextView title = root.findViewById(R.id.native_ad_title);
            assertTrue(title.isShown());
            // The feed ad's title begins with the placement id it was loaded for.
            assertTrue(title.getText().toString().startsWith("YOUR_NATIVE_AD_ID"));
            ImageView imageView = root.findViewById(R.id.native_ad_image);
            // The image comes from a download off the main thread, so this polls in real time,
            // running the looper between checks.
            waitFor(() -> imageView.getDrawable() != null);
            Drawable drawable = imageView.getDrawable();
            // A width of 4 matches the served image, which shows the downloaded bitmap was set.
            assertEquals(4, drawable.getIntrinsicWidth());

            root.findViewById(R.id.btn_close).performClick();
            assertFalse(title.isShown());

            MMFeedAd failed = ad.mMMFeedAd1;
            // An error on the feed ad makes the next showNative1 load a new one and show it.
            ad.mFeedAdInteractionListener.onAdError(failed, new MMAdError(1, "render error"));
            ad.showNative1();
            idle();
            assertNotSame(failed, ad.mMMFeedAd1);
            assertTrue(root.findViewById(R.id.native_ad_title).isShown());
        } finally {
            // Stopped with no grace period, in finally, so a failed assert doesn't leave the port
            // open.
            server.stop(0);
        }
    }

    @Test
    public void nativePopupShowsOverTheOverlayLoadsFromBothPlacementsAndHidesOnClose() {
        Set<String> placements = new HashSet<>();
        // The popup can load from two placements; the loop runs until both titles have been seen,
        // or 40 tries.
        for (int i = 0; i < 40 && placements.size() < 2; i++) {
            ad.showNative2();
            idle();
            placements.add(ad.mMMFeedAd2.getTitle());
        }
        assertEquals(2, placements.size());
        TextView title = root.findViewById(R.id.native_ad_title);
        assertTrue(title.isShown());

        root.findViewById(R.id.btn_close).performClick();
        assertFalse(title.isShown());
        // Closing the popup also clears bShowNative2.
        assertFalse(ad.bShowNative2);
    }

    @Test
    public void nativePopupRetriesFifteenSecondsAfterAFailureUpToFortyAfterSix() throws Exception {
        // The first failure schedules a retry about 15 s out; after eight failures in all the
        // delay is about 40 s.
        ad.mFeedAdListener2.onFeedAdLoadError(new MMAdError(1, "no fill"));
        assertEquals(15000, delayOf(ad.tmNative2), 500);
        for (int i = 0; i < 7; i++) {
            ad.mFeedAdListener2.onFeedAdLoadError(new MMAdError(1, "no fill"));
        }
        assertEquals(40000, delayOf(ad.tmNative2), 500);
        ad.tmNative2.cancel();
    }
}
