/*
 * Tests AdClass1, the second ad manager that AppActivity's onCreate builds, through the running
 * activity: its banner slot, rewarded and full-screen video, interstitial, template-ad native
 * banner and popup, and the feed ads the game's scripts ask for by key. Each test calls the
 * manager's methods or its listener fields directly. It then runs the main looper with idle(),
 * because the SDK posts each load answer instead of calling back inline. Checks read the views
 * under the root layout, the script replies logged per call index, and log lines, so every call
 * that starts a load needs an idle() before its result can be seen.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;

public class AdClass1Test extends AdTestBase {
    AdClass1 ad;
    ViewGroup banner;

    @Before
    public void manager() {
        // This is the instance onCreate made, so it already carries whatever that start set up;
        // the tests don't build a fresh one.
        ad = activity.adClass1;
        banner = (ViewGroup) root.getChildAt(1);
    }

    @Test
    public void bannerSlotShowsHidesAndRemovesTheSdkBanner() {
        // Four is one past the native range (up to three, as the next test shows), so loadBanner
        // takes the SDK banner.
        ad.nRetryNative1 = 4;
        ad.loadBanner();
        // The posted answer makes the banner add its view to the container, which gives the one
        // child and the visible slot checked below.
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        // hideBanner only hides the slot; the banner's view stays a child until removeBanner takes
        // it out.
        ad.hideBanner();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        ad.removeBanner();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void bannerSlotTakesNativeUpToThreeFailuresTheSdkBannerUpToTwentyThenNativeAgain() {
        // Three is the top of the native range: bShowNative1 turns true and the banner container
        // gets no child.
        ad.nRetryNative1 = 3;
        ad.loadBannerAd(true);
        idle();
        assertTrue(ad.bShowNative1);
        assertEquals(0, banner.getChildCount());

        // The native banner shown by the first case is hidden before the count is moved into the
        // SDK banner's range.
        ad.hideNative1();
        // Twenty is the top of the SDK banner's range, so a banner view is added and bShowNative1
        // stays false.
        ad.nRetryNative1 = 20;
        ad.loadBannerAd(true);
        idle();
        assertFalse(ad.bShowNative1);
        assertEquals(1, banner.getChildCount());

        // Past twenty, loadBannerAd sets the count back to 0 and turns to the native banner at
        // once, with no idle needed for that check.
        ad.nRetryNative1 = 21;
        ad.loadBannerAd(true);
        assertEquals(0, ad.nRetryNative1);
        assertTrue(ad.bShowNative1);
    }

    @Test
    public void bannerDropsARequestInFlightReusesARenderedOneAndKeepsALateOneHidden() {
        ad.nRetryNative1 = 4;
        ad.loadBannerAd(true);
        // A second call while the first request has not been answered is dropped, so only one
        // banner view arrives.
        ad.loadBannerAd(true);
        idle();
        assertEquals(1, banner.getChildCount());
        // Once a banner has rendered, another load reuses it and adds no second view.
        ad.loadBannerAd(true);
        idle();
        assertEquals(1, banner.getChildCount());

        ad.removeBanner();
        ad.loadBannerAd(true);
        // The slot is hidden before the request is answered; the late banner is still added as a
        // child, but the slot stays invisible.
        ad.hideBanner();
        idle();
        assertEquals(1, banner.getChildCount());
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void rewardedVideoAnswersTwoUntilLoadedThenOneAfterTheReward() {
        // Nothing is loaded yet, so index 5 is answered "2" at once, before any idle.
        ad.showVideo(5);
        assertEquals(Collections.singletonList(reply(5, "2")), replies(5));
        // Lets the pending load answer, so the next call finds the ad ready, plays it and answers
        // "1".
        idle();
        ad.showVideo(6);
        idle();
        assertEquals(Collections.singletonList(reply(6, "1")), replies(6));
        // The reward is also recorded through AppActivity.recoreEvent, which logs it under the tag
        // "AppActivity".
        assertEquals(1, logged("AppActivity", "Ad_Reward_Any_Finish"));

        ad.showVideo(7);
        shadowOf(Looper.getMainLooper()).runOneTask(); // plays it through; the reload is not answered yet
        // The reload started by the last play is still queued, so index 8 finds nothing loaded and
        // gets "2".
        ad.showVideo(8);
        idle();
        assertEquals(Collections.singletonList(reply(8, "2")), replies(8));
    }

    @Test
    public void rewardedVideoAnswersThreeOnAnEarlyCloseAndZeroOnAnErrorOncePerIndex() {
        // Preloads the rewarded ad with -1 as its index, so the following show has a ready ad.
        ad.loadVideo(-1, false);
        idle();
        ad.showVideo(7);
        // Shown and then closed with no reward in between counts as an early close, answered "3".
        ad.mRewardVideoAdInteractionListener.onAdShown(ad.mMMRewardVideoAd);
        ad.mRewardVideoAdInteractionListener.onAdClosed(ad.mMMRewardVideoAd);
        idle();
        assertEquals(Collections.singletonList(reply(7, "3")), replies(7));

        ad.showVideo(8);
        // An error during the show answers "0"; each index gets exactly one reply, as the
        // singleton lists check.
        ad.mRewardVideoAdInteractionListener.onAdError(ad.mMMRewardVideoAd, new MMAdError(1, "no fill"));
        idle();
        assertEquals(Collections.singletonList(reply(8, "0")), replies(8));
    }

    @Test
    public void fullScreenVideoAnswersTwoShowsOnArrivalAndAPreloadWaitsForTheNextShow() {
        // With nothing loaded the call answers "2" and requests an ad; one that arrives within
        // three seconds of the request is played on arrival, so bFullLoaded stays false.
        ad.showVideo_(3);
        idle();
        assertEquals(Collections.singletonList(reply(3, "2")), replies(3));
        assertEquals(1, logged("MMAdSdk", "played a full-screen ad"));
        assertFalse(ad.bFullLoaded);

        // A preload with index -1 answers nobody and keeps the ad, so bFullLoaded turns true.
        ad.loadVideo_(-1, false);
        idle();
        MMFullScreenInterstitialAd kept = ad.mMMFullScreenVideo;
        assertTrue(ad.bFullLoaded);
        // This show plays the kept ad, answers "1" and loads a new one, which is why bFullLoaded
        // is true again and the ad object differs.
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
        // Moving the request time back 4000 ms puts the arrival past the 3000 ms window, so the ad
        // is kept unplayed.
        ad.tsFullRequest -= 4000;
        idle();
        assertTrue(ad.bFullLoaded);
        assertEquals(0, logged("MMAdSdk", "played"));
    }

    @Test
    public void interstitialShowsOnArrivalPreloadsTheNextAndThenPrefersTheNativePopup() {
        // The first call has no interstitial ready, so the one that arrives is played. A native
        // popup is loaded as well, without being shown.
        ad.showInter();
        idle();
        assertEquals(1, logged("MMAdSdk", "played a full-screen ad"));
        assertNotNull(ad.mMMFullScreenInterstitialAd);
        assertFalse(ad.bShowNative2);
        assertNotNull(ad.mMMTemplateAd2);

        // With the popup loaded, the call shows it instead of a second interstitial, so the play
        // count stays at one.
        ad.showInter();
        idle();
        assertEquals(1, logged("MMAdSdk", "played a full-screen ad"));
        assertTrue(ad.bShowNative2);
        assertTrue(popupClose().isShown());
    }

    @Test
    public void interstitialArrivingLateIsKeptAndNotReplacedByAPreload() {
        ad.showInter(true);
        // The answer now looks 4 s late, so the interstitial is kept instead of played.
        ad.tsInterRequest -= 4000;
        idle();
        MMFullScreenInterstitialAd kept = ad.mMMFullScreenInterstitialAd;
        assertNotNull(kept);
        // showInter(false) leaves the kept interstitial in place, as the same-object check shows.
        ad.showInter(false);
        idle();
        assertSame(kept, ad.mMMFullScreenInterstitialAd);

        ad.hideNative2(); // drops the native popup, so the request goes to the interstitial
        // With no popup, the kept interstitial is played, the only play logged, and a new one is
        // loaded in its place.
        ad.showInter(true);
        idle();
        assertEquals(1, logged("MMAdSdk", "played a full-screen ad"));
        assertNotSame(kept, ad.mMMFullScreenInterstitialAd);
    }

    @Test
    public void nativeBannerShowsTheTemplateAdWithACloseButtonHidesOnClickOrCloseAndReloadsAfterAnError() {
        // The strip is added after the two banner containers, so it is root child 2: the template
        // ad view first, then the close button.
        ad.showNative1();
        idle();
        ViewGroup strip = (ViewGroup) root.getChildAt(2);
        assertTrue(strip.isShown());
        View adView = strip.getChildAt(0);
        ImageView close = (ImageView) strip.getChildAt(1);
        close.performClick();
        assertFalse(strip.isShown());

        // Shown again with no idle: the loaded ad is reused.
        ad.showNative1();
        assertTrue(strip.isShown());
        // A click on the ad hides the strip once the posted work has run.
        adView.performClick();
        idle();
        assertFalse(strip.isShown());

        MMTemplateAd failed = ad.mMMTemplateAd1;
        // After an error reported by the interaction listener, the next showNative1 loads and
        // shows a different template ad.
        ad.mTemplateAdInteractionListener1.onError(new MMAdError(1, "render error"));
        ad.showNative1();
        idle();
        assertNotSame(failed, ad.mMMTemplateAd1);
        assertTrue(strip.isShown());
    }

    @Test
    public void nativePopupShowsTheTemplateAdOverTheOverlayAndHidesOnClose() {
        ad.showNative2();
        idle();
        ImageView close = popupClose();
        assertTrue(close.isShown());
        close.performClick();
        assertFalse(close.isShown());
        // Closing the popup also drops its template ad.
        assertNull(ad.mMMTemplateAd2);
    }

    @Test
    public void nativePopupRetriesFifteenSecondsAfterAFailureUpToFortyAfterSix() throws Exception {
        // One load error schedules a retry on tmNative2 about 15000 ms ahead; the checks allow 500
        // ms either way.
        ad.mTemplateAdListener2.onTemplateAdLoadError(new MMAdError(1, "no fill"));
        assertEquals(15000, delayOf(ad.tmNative2), 500);
        // Seven more errors make eight in all, past six, so the retry moves to about 40000 ms.
        for (int i = 0; i < 7; i++) {
            ad.mTemplateAdListener2.onTemplateAdLoadError(new MMAdError(1, "no fill"));
        }
        assertEquals(40000, delayOf(ad.tmNative2), 500);
        // Cancels the retry so it does not fire after the test.
        ad.tmNative2.cancel();
    }

    @Test
    public void scriptFeedAdAnswersTitleDescriptionAndImageAndIsHeldUntilReleased() {
        // Sets the image URL used by feed ads for this test; AdTestBase clears it afterwards.
        System.setProperty(MMFeedAd.IMAGE_URL_PROPERTY, "http://127.0.0.1/ad.png");
        // The reply for index 9 is one quoted string: title, description and image URL joined by
        // ";", with the title and description built from the key "feed".
        ad.loadNativeNew(9, "feed");
        idle();
        assertEquals(Collections.singletonList(reply(9, "\"feed title;feed description;http://127.0.0.1/ad.png\"")), replies(9));
        // Click and show return 1 only for a key that holds a loaded ad, and 0 for any other key
        // or once relNativeNew has released it.
        assertEquals(1, ad.clickNativeNew("feed"));
        assertEquals(1, ad.showNativeNew("feed"));
        assertEquals(0, ad.clickNativeNew("other"));
        assertEquals(0, ad.showNativeNew("other"));
        ad.relNativeNew("feed");
        assertEquals(0, ad.clickNativeNew("feed"));
        assertEquals(0, ad.showNativeNew("feed"));
    }

    @Test
    public void scriptFeedAdEscapesItsTextAndAnswersEmptyWithoutAnAdOrImageOncePerLoad() {
        System.setProperty(MMFeedAd.IMAGE_URL_PROPERTY, "u");
        // The key's quote, backslash, newline and carriage return come back escaped as \", \\, \n
        // and \r inside the quoted reply.
        ad.loadNativeNew(10, "a\"b\\c\nd\re");
        // An empty key gets no ad, and its reply is the empty quoted string.
        ad.loadNativeNew(11, "");
        ad.loadNativeNew(12, "x");
        // Two loads of the same key before either answers: only the later index, 13, is answered,
        // and index 12 gets nothing.
        ad.loadNativeNew(13, "x");
        idle();
        assertEquals(Collections.singletonList(reply(10, "\"a\\\"b\\\\c\\nd\\re title;a\\\"b\\\\c\\nd\\re description;u\"")), replies(10));
        assertEquals(Collections.singletonList(reply(11, "\"\"")), replies(11));
        assertTrue(replies(12).isEmpty());
        assertEquals(1, replies(13).size());
        // A load answers only its own index; nothing is sent under -1.
        assertTrue(replies(-1).isEmpty());

        System.clearProperty(MMFeedAd.IMAGE_URL_PROPERTY);
        // With no image URL set, the ad is answered as empty.
        ad.loadNativeNew(14, "y");
        idle();
        assertEquals(Collections.singletonList(reply(14, "\"\"")), replies(14));
    }

    /** The close button on the card of the native popup, the overlay that showNative2 added last. */
    ImageView popupClose() {
        // The popup overlay is the root's last child; its child 1 is the card, and the card's last
        // child is the close button.
        ViewGroup card = (ViewGroup) ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(1);
        return (ImageView) card.getChildAt(card.getChildCount() - 1);
    }
}
