/*
 * Manages the game's ads on Android. It handles a bottom banner slot, a rewarded video, a
 * full-screen interstitial used as a second video channel, a regular interstitial, and a native
 * popup drawn over a dimmed full-screen overlay. Public entry points post their work to the UI
 * thread with runOnUiThread. Each ad kind keeps its own loading flag, timestamp and cached ad, and
 * each load picks at random between two lazily created placement objects. Video results go back to
 * JavaScript by evaluating a wwhd.javaCallJs(index, result) call on the GL thread. initAd must run
 * first: it creates the banner container that loadBannerAd dereferences, and five seconds later it
 * preloads both video kinds and the first native ad.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.glife.obbapk.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdClass {
    private static final String TAG = "AdClass";

    /********************** 布局变量 ********************/
    private Activity instance;
    /**
     * Root layout supplied by the activity; every ad container built here is added to it as a
     * child.
     */
    private FrameLayout mFrameLayout;
    /**
     * Created once by initAd's UI runnable and handed to the banner SDK as the view it renders
     * into; it stays null until that runnable has run.
     */
    private FrameLayout mBannerContainer;
    /**
     * The three screen values come from getRealMetrics once, in the constructor. All layouts scale
     * from a 750-unit design width, so scale = screenWidth / 750.
     */
    private int screenWidth; //屏幕宽度
    private int screenHeight; //屏幕高度
    private float screenDensity; //屏幕密度
    /********************** 广告变量 ********************/
    public final int SIZE_CLOSE = 30;
    /**
     * Close button size in 750-wide design units, multiplied by scale in renderNative1; on a
     * 1080-pixel screen, scale 1.44 turns 30 into 43 pixels.
     */
    public int nSizeBannerClose = SIZE_CLOSE;
    /**
     * Seconds to keep the native banner's close button hidden on the next render; renderNative1
     * resets it to 0, so it applies to a single render.
     */
    public int nDelayBannerClose = 0;
    public final int HEIGHT_BANNER = 320;
    /**
     * Height of the native banner's image area in design units; renderNative1 uses a larger value
     * once and then clamps it back to HEIGHT_BANNER.
     */
    public int nHeightBanner = HEIGHT_BANNER;
    /**
     * Close button size and one-shot delay for the native popup, applied by renderNative2 the same
     * way as the banner pair above.
     */
    public int nSizeInterClose = SIZE_CLOSE;
    public int nDelayInterClose = 0;
    /**
     * Scale for the native popup container; renderNative2 uses a value above 1 once and then
     * resets it to 1.
     */
    public float nScaleInter = 1f;
    /**
     * Pixel size of the native popup content; showNative2 overwrites both with 670 x 500 design
     * units scaled to the screen before any render.
     */
    public int HEIGHT_INTER = 600;
    public int WIDTH_INTER = 600;
    /**
     * bShowBanner is the visibility the banner container should take when a load completes;
     * bAdInit makes initAd run only once.
     */
    private boolean bShowBanner, bAdInit;
    /**
     * True while a banner request is in flight; loadBannerAd ignores it once 10 seconds have
     * passed since nBannerTs.
     */
    private boolean bBannerLoading;
    private final String IDApp = "YOUR_MI_APP_ID";
    private final String KeyApp = "YOUR_MI_APP_KEY";
    /**
     * Placement identifiers come in pairs per ad kind, and every load picks one of the pair at
     * random before calling the SDK.
     */
    private final String IDBanner = "YOUR_BANNER_AD_ID";
    private final String IDBanner2 = "YOUR_BANNER_AD_ID_2";
    private final String IDFullInter = "YOUR_INTERSTITIAL_AD_ID";
    private final String IDFullInter2 = "YOUR_INTERSTITIAL_AD_ID_2";
    private final String IDVideo = "YOUR_REWARD_VIDEO_AD_ID";
    private final String IDVideo2 = "YOUR_REWARD_VIDEO_AD_ID_2";
    private final String IDFull = "YOUR_FULLSCREEN_AD_ID";
    private final String IDFull2 = "YOUR_FULLSCREEN_AD_ID_2";
    private final String IDNative = "YOUR_NATIVE_AD_ID";
    private final String IDNative2 = "YOUR_NATIVE_AD_ID_2";
    private final String IDNativeModel = "YOUR_NATIVE_TEMPLATE_AD_ID";
    private final String IDNativeModel2 = "YOUR_NATIVE_TEMPLATE_AD_ID_2";
    private final String IDSplash = "YOUR_SPLASH_AD_ID";
    private final String IDSplash2 = "YOUR_SPLASH_AD_ID";
    /********************** banner ********************/
    private MMAdBanner bannerAd, bannerAd1, bannerAd2;
    /**
     * Pixel size of the banner container, computed in initAd from the 750 x 180 design size.
     */
    private int bannerWidth, bannerHeight;
    private boolean bPlayOnLoad, bPlayOnLoad_;
    /**
     * Start time of the latest banner load; it drives both the 10-second duplicate guard and the
     * 60-second reuse window.
     */
    private long nBannerTs;
    /********************** video ********************/
    private int nVideoCallIndex;
    /**
     * Same role as nVideoCallIndex, for the full-screen channel, consumed by onVideoCallback_.
     */
    private int nVideoCallIndex_;
    /**
     * Blocks concurrent rewarded loads; the load callbacks clear it, and so does a 15-second timer
     * task even if no callback arrives.
     */
    boolean bVideoLoading = false;
    MMRewardVideoAd mMMRewardVideoAd;
    /**
     * Shared timer for the loading-guard resets and the native banner refresh ticks; its tasks run
     * on the timer's own background thread, not the UI thread.
     */
    Timer taskTimer = new Timer();
    MMAdRewardVideo rewardVideoAd, rewardVideoAd1, rewardVideoAd2;

    /**
     * Full-screen channel state: a 10-second load guard, a flag for a loaded ad waiting to be
     * shown, and a show-on-arrival request.
     */
    boolean bFullLoading;
    boolean bFullLoaded;
    boolean bShowFull;
    /**
     * Time of the latest showVideoAd_ call; an ad that arrives within 3 seconds of it can be shown
     * at once if bShowFull is set.
     */
    long tsFullRequest;
    MMFullScreenInterstitialAd mMMFullScreenVideo;
    MMAdFullScreenInterstitial fullScreenVideoAd, fullScreenVideoAd1, fullScreenVideoAd2;

    private boolean bVideoLoad, bVideoLoad_;
    /**
     * Set when a rewarded ad finishes loading and again by onAdReward, and cleared when the ad is
     * shown. onAdClosed reads it to tell a completed view (1) from an early close (3).
     */
    boolean bVideoFinish;
    /********************** interstitialAd ********************/
    private MMAdFullScreenInterstitial interAd, interAd1, interAd2;
    /**
     * True when a regular interstitial has loaded but was not shown at once; showInter(true)
     * consumes it.
     */
    private boolean bInterLoaded;
    /**
     * Time of the latest interstitial request; the load callback auto-shows only within 3 seconds
     * of it while bShowInter is set.
     */
    long tsInterRequest;
    boolean bShowInter;
    MMFullScreenInterstitialAd mMMFullScreenInterstitialAd;
    /********************** nativeAd ********************/
    MMAdFeed nativeAd1, nativeAd11, nativeAd12;
    /**
     * Bottom-anchored container for the native banner, 1000 design units tall, created on the
     * first showNative1 call.
     */
    private FrameLayout mNativeContainer1;
    Timer tmNative1;
    /**
     * The loaded native banner ad; once it is set, showNative1 re-renders this same ad instead of
     * requesting another, until a display error drops it.
     */
    MMFeedAd mMMFeedAd1;
    /**
     * Desired visibility of the native banner; the refresh task only counts seconds while it is
     * true.
     */
    boolean bShowNative1;
    boolean bNativeLoading1;
    long nNativeTs1;
    /**
     * Failed native banner loads since the last success; loadBannerAd uses it to choose between
     * the native ad and the SDK banner.
     */
    int nRetryNative1 = 0;
    /**
     * Seconds counted by the refresh task while the native banner is shown; a successful load
     * resets it.
     */
    long nNativeSec = 0;

    MMAdFeed nativeAd2, nativeAd21, nativeAd22;
    /**
     * mNativeContainer2 is the full-screen overlay holding the dim layer and mNativeContainer2_.
     * The inner container holds the rendered ad, and renderNative2 clears only it, so the dim
     * layer survives.
     */
    private FrameLayout mNativeContainer2, mNativeContainer2_;
    boolean bShowNative2, bNativeLoading2;
    long nNativeTs2;
    /**
     * Native popup load failures, capped at 6, used to lengthen the retry delay.
     */
    int nRetryNative2 = 0;
    /**
     * Timer for the delayed native popup retry; a successful load cancels it.
     */
    Timer tmNative2;
    MMFeedAd mMMFeedAd2;

    /**
     * Stores the activity and root layout and reads the display size once, so later size changes
     * are not picked up.
     */
    AdClass(Activity instance, FrameLayout mFrameLayout) {
        this.instance = instance;
        this.mFrameLayout = mFrameLayout;

        DisplayMetrics dm = new DisplayMetrics();
        instance.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        this.screenDensity = dm.density;
    }

    /**
     * Posts the toast to the UI thread, so it may be called from any thread.
     */
    private void toast(final String str) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(instance, str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showLog(final String str) {
        Log.d(TAG, str);
    }

    /**
     * The public wrappers below post to the UI thread because timer tasks and SDK callbacks call
     * them from other threads.
     */
    public void loadBanner() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
    }

    public void loadVideo(final int nCallIndex, final boolean bPlay) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadVideoAd(nCallIndex, bPlay);
            }
        });
    }

    public void showVideo(final int nCallIndex) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showVideoAd(nCallIndex);
            }
        });
    }

    public void loadVideo_(final int nCallIndex, final boolean bPlay) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadVideoAd_(nCallIndex, bPlay);
            }
        });
    }

    public void showVideo_(final int nCallIndex) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showVideoAd_(nCallIndex);
            }
        });
    }

    public void testAd() {
    }

    /**
     * Sets up the banner container and schedules the first preloads; repeated calls return at
     * once.
     */
    public void initAd(boolean bShow) {
        if (bAdInit) {
            return;
        }
        // The flag is set on the calling thread before the runnable is posted, so a second call
        // returns even if the first runnable has not run yet.
        bAdInit = true;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerContainer == null) {
                    mBannerContainer = new FrameLayout(instance);
                    // The container starts invisible; a banner load makes it visible only if
                    // bShowBanner was set.
                    mBannerContainer.setVisibility(View.INVISIBLE);

                    // Example: a 1080-pixel-wide screen gives scale 1.44, a 1080 x 259 banner, and
                    // topMargin = screenHeight - 259, so the banner sits against the bottom edge.
                    final float scale = screenWidth / 750f;
                    bannerWidth = (int) (750 * scale);
                    bannerHeight = (int) (180 * scale);
                    FrameLayout.LayoutParams frameLay = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
                    frameLay.leftMargin = (int) (scale * 0 / 2f);
                    frameLay.topMargin = screenHeight - bannerHeight;
                    mFrameLayout.addView(mBannerContainer, frameLay);
                }
            }
        });

        // The timer task runs on a background thread, so it uses the posting wrappers; index -1
        // means these preloads report nothing to JavaScript.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                loadVideo(-1, false);
                loadVideo_(-1, false);
                loadNative1();
                // Its only task has run, so the timer is ended with its thread.
                timer.cancel();
            }
        }, 5000);
    }

    /**
     * Default banner request, which asks for the banner to be shown.
     */
    public void loadBannerAd() {
        loadBannerAd(true);
    }

    public void loadBannerAd(final boolean bShow) {
        // Native ads are preferred for the banner slot. With 0-3 native failures the request goes
        // to showNative1, with 4-20 it falls through to the SDK banner, and above 20 the count is
        // reset and native is tried again. Example: after 5 failures the SDK banner loads. Calls
        // with bShow false never take these branches.
        if (bShow && nRetryNative1 <= 3) {
            showNative1();
            return;
        }
        if (bShow && nRetryNative1 > 20) {
            nRetryNative1 = 0;
            showNative1();
            return;
        }

        bShowBanner = bShow;
        // Drops a duplicate request while a load is in flight, but only for 10 seconds, so a load
        // that never calls back cannot block the slot for good.
        if (bBannerLoading && (System.currentTimeMillis() - nBannerTs) < 10000) {
            return;
        }
        // Reuses a rendered banner for 60 seconds after the last load started; mBannerContainer
        // must already exist, which requires initAd.
        if (mBannerContainer.getChildCount() > 0 && (System.currentTimeMillis() - nBannerTs) < 60000) {
            mBannerContainer.setVisibility(View.VISIBLE);
            return;
        }
        // The timestamp is taken before loading so both time windows count from the start of the
        // request.
        nBannerTs = System.currentTimeMillis();
        bBannerLoading = true;

        if (bannerAd == null) {
            bannerAd1 = new MMAdBanner(instance, IDBanner);
            bannerAd2 = new MMAdBanner(instance, IDBanner2);
        }
        // Each load picks either placement with equal chance.
        bannerAd = Math.random() > 0.5 ? bannerAd1 : bannerAd2;

        // The SDK gets the expected image and view sizes plus the container and activity it will
        // render into.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 150;
        adConfig.setBannerContainer(mBannerContainer);
        adConfig.setBannerActivity(instance);
        bannerAd.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // The flag is cleared before the empty check, so an empty result still allows the
                // next call to reload.
                bBannerLoading = false;
                if (ads == null || ads.size() <= 0) {
                    return;
                }
                // Visibility follows the latest bShowBanner, so a hideBanner call made during
                // loading keeps the banner hidden.
                mBannerContainer.setVisibility(bShowBanner ? View.VISIBLE : View.INVISIBLE);
                ads.get(0).show(new MMBannerAd.AdBannerActionListener() {
                    @Override
                    public void onAdShow() {
                        showLog("onAdShow");
                    }

                    @Override
                    public void onAdClicked() {
                        showLog("onAdClicked");
                    }

                    @Override
                    public void onAdDismissed() {
                        showLog("onAdDismissed");
                        // Clearing the container empties it, so the 60-second reuse check fails
                        // and the next call reloads.
                        mBannerContainer.removeAllViews();
                    }

                    @Override
                    public void onAdRenderFail(int type, String msg) {
                        showLog("onAdRenderFail");
                        mBannerContainer.removeAllViews();
                    }
                });
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                // A load error only clears the flag; no retry is scheduled, and the next
                // loadBannerAd call tries again.
                bBannerLoading = false;
                showLog("onBannerAdLoadError:" + mmAdError.toString());

                // banner广告加载失败
            }
        });
        showLog("banner加载开始");
    }

    /**
     * Sets the flag on the calling thread so a load that finishes later stays hidden; the native
     * banner is hidden too, since banner requests are often served by it.
     */
    public void hideBanner() {
        bShowBanner = false;
        if (mBannerContainer == null) {
            return;
        }
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerContainer.setVisibility(View.INVISIBLE);
                hideNative1();
            }
        });
    }

    /**
     * Unlike hideBanner, this drops the rendered view, so the next loadBannerAd reloads instead of
     * reusing; the native banner is left alone.
     */
    public void removeBanner() {
        bShowBanner = false;
        if (mBannerContainer == null) {
            return;
        }
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerContainer != null) {
                    mBannerContainer.removeAllViews();
                }
                mBannerContainer.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void loadVideoAd(int nCallIndex, boolean bPlay) {
        if (bVideoLoading) {
            return;
        }
        // Releases the guard after 15 seconds whether or not a callback came; the task also fires
        // after a load has already cleared the flag.
        taskTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                bVideoLoading = false;
            }
        }, 15000);
        bVideoLoading = true;
        // 激励视频广告

        if (rewardVideoAd == null) {
            rewardVideoAd1 = new MMAdRewardVideo(instance, IDVideo);  // 参数为广告位id
            rewardVideoAd1.onCreate();
            rewardVideoAd2 = new MMAdRewardVideo(instance, IDVideo2);  // 参数为广告位id
            rewardVideoAd2.onCreate();
        }
        rewardVideoAd = Math.random() > 0.5 ? rewardVideoAd1 : rewardVideoAd2;

        // Requests a full-screen sized ad and passes the reward count, reward name and user id to
        // the SDK.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = screenWidth;  // 设置期望的图片尺寸大小
        adConfig.imageHeight = screenHeight; // 设置期望的图片尺寸大小
        adConfig.viewWidth = screenWidth; // 设置期望的视图大小
        adConfig.viewHeight = screenHeight; // 设置期望的视图大小
        adConfig.rewardCount = 5; // 设置期望激励的奖励数量
        adConfig.rewardName = "金币"; // 设置激励的奖励名称
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(instance);

        // The shared listener stores the loaded ad in mMMRewardVideoAd and marks it ready.
        rewardVideoAd.load(adConfig, mRewardVideoAdListener);
    }

    /**
     * Shows a ready rewarded ad and leaves the result to the interaction listener. Otherwise it
     * starts a load and reports 2 (not cached yet) at once, so the JavaScript caller must try
     * again later.
     */
    public void showVideoAd(int nCallIndex) {
        if (bVideoFinish && mMMRewardVideoAd != null) {
            nVideoCallIndex = nCallIndex;
            // Cleared before showing; onAdReward sets it again, which lets onAdClosed report
            // completion. The shown ad is dropped, so it cannot be shown twice.
            bVideoFinish = false;
            mMMRewardVideoAd.setInteractionListener(mRewardVideoAdInteractionListener);
            mMMRewardVideoAd.showAd(instance);
            mMMRewardVideoAd = null;
            return;
        }
        loadVideoAd(nCallIndex, true);
        showLog("视频广告:广告加载中，请稍后播放");

        // The index is set after the load call so that the immediate report of 2 goes to this
        // caller.
        nVideoCallIndex = nCallIndex;
        onVideoCallback(2);
    }

    /**
     * Sends a result code to the JavaScript callback waiting under the current index, at most once
     * per index.
     */
    private void onVideoCallback(int nResult) {
//0：广告展示失败
//1：广告播放完成
//2：广告还未缓存进来
//3：广告没播放完成
        if (nVideoCallIndex < 0) {
            return;
        }
        // Example: index 7 with result 1 evaluates window.setTimeout(function(){window.wwhd &&
        // wwhd.javaCallJs(7,1);},500); the wwhd check skips the call when that object is missing.
        final String js = "window.setTimeout(function(){window.wwhd && wwhd.javaCallJs(" +
                nVideoCallIndex + "," + nResult + ");},500)";
        // The script must be evaluated on the GL thread, where the JavaScript engine runs.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
        // Resetting the index ensures a later callback cannot report to the same caller again.
        nVideoCallIndex = -1;
    }

    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
            // 广告加载成功
            mMMRewardVideoAd = ad;
            bVideoLoading = false;
            bVideoFinish = true;
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            // 广告加载失败
            showLog("onRewardVideoAdLoadError:" + error.toString());
            // Only the guard is cleared; the next showVideoAd starts a new load.
            bVideoLoading = false;
        }
    };

    MMRewardVideoAd.RewardVideoAdInteractionListener mRewardVideoAdInteractionListener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {
        @Override
        public void onAdShown(MMRewardVideoAd ad) {
            // 广告展示成功
            ctrlBgm(0);
            bVideoFinish = false;
        }

        @Override
        public void onAdError(MMRewardVideoAd ad, MMAdError error) {
            // 广告展示失败
            ctrlBgm(1);
            // A display failure reports 0 to the waiting caller and preloads a replacement without
            // a caller.
            onVideoCallback(0);
            loadVideo(-1, false);
        }

        @Override
        public void onAdClicked(MMRewardVideoAd ad) {
            // 广告被点击
        }

        @Override
        public void onAdClosed(MMRewardVideoAd ad) {
            // Nulling the selected placement makes the following load build a fresh pair.
            rewardVideoAd = null;
            loadVideo(-1, false);
            ctrlBgm(1);
            // Example: if onAdReward fired before the close, bVideoFinish is true and the caller
            // gets 1; if the player closed early, it stays false from onAdShown and the caller
            // gets 3.
            onVideoCallback(!bVideoFinish ? 3 : 1);
        }

        @Override
        public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
            // 奖励结算返回
            bVideoFinish = true;
            ((AppActivity) instance).recoreEvent("Ad_Reward_Any_Finish", null);
        }

        @Override
        public void onAdVideoComplete(MMRewardVideoAd ad) {
            // 视频播放完成
        }

        @Override
        public void onAdVideoSkipped(MMRewardVideoAd ad) {
            // 视频播放跳过
        }
    };

    /**
     * Loads the full-screen channel with the same guard pattern as the rewarded video, but with a
     * 10-second timeout; this pair is built only while fullScreenVideoAd is null.
     */
    public void loadVideoAd_(int nCallIndex, boolean bPlay) {
        bShowFull = bPlay;
        if (bFullLoading) {
            return;
        }
        taskTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                bFullLoading = false;
            }
        }, 10000);
        bFullLoading = true;
        if (fullScreenVideoAd == null) {
            fullScreenVideoAd1 = new MMAdFullScreenInterstitial(instance, IDFull);
            fullScreenVideoAd1.onCreate();
            fullScreenVideoAd2 = new MMAdFullScreenInterstitial(instance, IDFull2);
            fullScreenVideoAd2.onCreate();
        }
        fullScreenVideoAd = Math.random() > 0.5 ? fullScreenVideoAd1 : fullScreenVideoAd2;
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // Requests a fixed 1080 x 1920 portrait size, whatever the real screen size is.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(instance);
        fullScreenVideoAd.load(adConfig, mFullScreenInterstitialAdListener);
    }

    /**
     * The request time is recorded first, so a load started here can be auto-shown by the load
     * callback within 3 seconds.
     */
    public void showVideoAd_(int nCallIndex) {
        tsFullRequest = System.currentTimeMillis();
        if (bFullLoaded && mMMFullScreenVideo != null) {
            // Clearing the flag means the cached ad is shown only once, even though the reference
            // itself is kept.
            bFullLoaded = false;
            nVideoCallIndex_ = nCallIndex;
            mMMFullScreenVideo.showAd(instance);
            return;
        }
        // When nothing is cached, a load starts and the caller is told 2 at once.
        loadVideoAd_(nCallIndex, true);
        showLog("插屏广告:广告加载中，请稍后播放");

        nVideoCallIndex_ = nCallIndex;
        onVideoCallback_(2);
    }

    /**
     * Reports to the caller waiting on the full-screen channel, using its own index, which is
     * reset after each report.
     */
    private void onVideoCallback_(int nResult) {
//0：广告展示失败
//1：广告播放完成
//2：广告还未缓存进来
//3：广告没播放完成
        if (nVideoCallIndex_ < 0) {
            return;
        }
        final String js = "window.setTimeout(function(){window.wwhd && wwhd.javaCallJs(" +
                nVideoCallIndex_ + "," + nResult + ");},500)";
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
        nVideoCallIndex_ = -1;

    }

    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
            // 广告加载成功
            // 展示前，需要设置FullScreenInterstitialAd事件交互回调
            ad.setInteractionListener(mFullScreenInterstitialAdInteractionListener);
            // The guard is cleared before deciding, so another load can start right away.
            bFullLoading = false;
            mMMFullScreenVideo = ad;
            // Auto-shows only when a show was requested less than 3 seconds ago. It uses the
            // second listener, whose close callback preloads a regular interstitial; otherwise the
            // ad is cached for showVideoAd_.
            if (bShowFull && (System.currentTimeMillis() - tsFullRequest) < 3000) {
                mMMFullScreenVideo.setInteractionListener(mFullScreenInterstitialAdInteractionListener2);
                mMMFullScreenVideo.showAd(instance);
                mMMFullScreenVideo = null;
                bShowFull = false;
            } else {
                bFullLoaded = true;
            }
        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError error) {
            // 广告加载失败
            bFullLoading = false;
        }
    };
    private MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener mFullScreenInterstitialAdInteractionListener = new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
        @Override
        public void onAdShown(MMFullScreenInterstitialAd ad) {
            // 广告展示成功
        }

        @Override
        public void onAdClicked(MMFullScreenInterstitialAd ad) {
            // 广告被点击
        }

        @Override
        public void onAdClosed(MMFullScreenInterstitialAd ad) {
            // 广告关闭
            loadVideoAd_(-1, false);
            onVideoCallback_(1);
        }

        @Override
        public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
            // 视频播放完成
        }

        @Override
        public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
            // 视频播放跳过
            onVideoCallback_(3);
        }

        @Override
        public void onAdRenderFail(MMFullScreenInterstitialAd ad, int type, String msg) {
            onVideoCallback_(0);
        }
    };

    /**
     * Shared by both full-screen ad kinds when shown; closing calls showInter(false) to preload a
     * regular interstitial without showing it.
     */
    MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener mFullScreenInterstitialAdInteractionListener2 = new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
        @Override
        public void onAdShown(MMFullScreenInterstitialAd ad) {
            // 广告展示成功
        }

        @Override
        public void onAdClicked(MMFullScreenInterstitialAd ad) {
            // 广告被点击
        }

        @Override
        public void onAdClosed(MMFullScreenInterstitialAd ad) {
            // 广告关闭
            showInter(false);
        }

        @Override
        public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
            // 视频播放完成
        }

        @Override
        public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
            // 视频播放跳过
        }

        @Override
        public void onAdRenderFail(MMFullScreenInterstitialAd ad, int type, String msg) {

        }
    };

    /**
     * Posts the show request to the UI thread.
     */
    public void showInter() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInter(true);
            }
        });
    }

    /**
     * Shows an interstitial, trying the native popup first. With bShow false it only preloads, and
     * does nothing if one is already cached.
     */
    public void showInter(boolean bShow) {
        if (bShow) {
            // An earlier native popup ad routes the request to showNative2, which requests a fresh
            // ad and renders it on arrival. Without one, a native load starts and the SDK
            // interstitial is still used this time.
            if (mMMFeedAd2 != null) {
                showNative2();
                return;
            } else {
                loadNative2();
            }
        }
        bShowInter = bShow;
        // A preload with an ad already cached returns, so the cached ad is not replaced.
        if (!bShow && bInterLoaded) {
            return;
        }
        tsInterRequest = System.currentTimeMillis();
        // Shows the cached ad once and drops the reference, so the next request loads a new one.
        if (bShow && bInterLoaded && mMMFullScreenInterstitialAd != null) {
            bInterLoaded = false;
            mMMFullScreenInterstitialAd.setInteractionListener(mFullScreenInterstitialAdInteractionListener2);
            mMMFullScreenInterstitialAd.showAd(instance);
            mMMFullScreenInterstitialAd = null;
            return;
        }
        // The pair is built only once, while interAd is still null.
        if (interAd == null) {
            interAd1 = new MMAdFullScreenInterstitial(instance, IDFullInter);
            interAd1.onCreate();
            interAd2 = new MMAdFullScreenInterstitial(instance, IDFullInter2);
            interAd2.onCreate();
        }
        interAd = Math.random() > 0.5 ? interAd1 : interAd2;

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = screenWidth;  // 设置期望的图片尺寸大小
        adConfig.imageHeight = screenHeight; // 设置期望的图片尺寸大小
        adConfig.viewWidth = screenWidth; // 设置期望的视图大小
        adConfig.viewHeight = screenHeight; // 设置期望的视图大小
        adConfig.setInsertActivity(instance);
        interAd.load(adConfig, mFullScreenInterstitialAdListener2);
        showLog("inter加载开始");
    }

    /**
     * Example: with a request at t=0, an ad arriving at 2.5 seconds is shown at once; one arriving
     * at 4 seconds is cached and shown by the next showInter(true).
     */
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener2 = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
            // 广告加载成功
            showLog("onFullScreenInterstitialAdLoaded");

            mMMFullScreenInterstitialAd = ad;
            if (bShowInter && (System.currentTimeMillis() - tsInterRequest) < 3000) {
                mMMFullScreenInterstitialAd.setInteractionListener(mFullScreenInterstitialAdInteractionListener2);
                mMMFullScreenInterstitialAd.showAd(instance);
                mMMFullScreenInterstitialAd = null;
                bShowInter = false;
            } else {
                bInterLoaded = true;
            }
        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError error) {
            // 广告加载失败
            showLog("onFullScreenInterstitialAdLoadError:" + error.toString());
        }
    };

    // --------------------------- 原生广告 ---------------------------
    // 原生广告加载回调
    MMAdFeed.FeedAdListener mFeedAdListener = new MMAdFeed.FeedAdListener() {
        // On success the retry count and refresh counter reset, so loadBannerAd prefers native
        // again.
        @Override
        public void onFeedAdLoaded(List<MMFeedAd> ads) {
            // 广告加载成功
            showLog("onFeedAdLoaded");
            bNativeLoading1 = false;
            nRetryNative1 = 0;
            nNativeSec = 0;
            if (ads != null && ads.size() > 0) {
                // Visibility and rendering follow the latest requested state; the ad is kept
                // either way for later shows.
                mNativeContainer1.setVisibility(bShowNative1 ? View.VISIBLE : View.INVISIBLE);
                mMMFeedAd1 = ads.get(0);
                if (bShowNative1) {
                    renderNative1();
                }
            }
        }

        @Override
        public void onFeedAdLoadError(MMAdError error) {
            // 广告加载失败
            showLog("onFeedAdLoadError");
            // No retry is scheduled; the failure count decides whether loadBannerAd falls back to
            // the SDK banner.
            bNativeLoading1 = false;
            nRetryNative1 += 1;
        }
    };

    // 原生广告交互回调
    MMFeedAd.FeedAdInteractionListener mFeedAdInteractionListener = new MMFeedAd.FeedAdInteractionListener() {
        @Override
        public void onAdError(MMFeedAd ad, MMAdError error) {
            // 广告展示失败
            mMMFeedAd1 = null;
            hideNative1();
        }

        @Override
        public void onAdShown(MMFeedAd ad) {
            // 广告展示成功
            showLog("onAdShown");
        }

        @Override
        public void onAdClicked(MMFeedAd ad) {
            // 广告被点击
            hideNative1_();
            loadNative1();
        }
    };


    /**
     * Posts hideNative1 to the UI thread for callers on other threads.
     */
    public void hideNative1_() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideNative1();
            }
        });
    }

    /**
     * Clearing the flag also stops the refresh ticks; the container keeps its views.
     */
    public void hideNative1() {
        bShowNative1 = false;
        if (mNativeContainer1 != null) {
            mNativeContainer1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the native banner view from scratch on every call. It must run on the UI thread
     * with mNativeContainer1 and mMMFeedAd1 set.
     */
    private void renderNative1() {
        mNativeContainer1.removeAllViews();
        float scale = screenWidth / 750f;
        LayoutInflater inflater = LayoutInflater.from(instance);
        View adView = inflater.inflate(R.layout.native_ad_banner, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mNativeContainer1.addView(adView, lp);
        final Button btnClose = adView.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideNative1();
            }
        });
        // Example: nDelayBannerClose = 3 hides the close button for 3000 ms. Handler() binds to
        // the current thread's looper, which is one reason this must run on the UI thread.
        if (nDelayBannerClose > 0) {
            btnClose.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnClose.setVisibility(View.VISIBLE);
                }
            }, nDelayBannerClose * 1000);
            nDelayBannerClose = 0;
        }
        lp = (FrameLayout.LayoutParams) btnClose.getLayoutParams();
        // The close button is square, for example 43 x 43 pixels at scale 1.44.
        lp.width = (int) (scale * nSizeBannerClose);
        lp.height = lp.width;
        btnClose.setLayoutParams(lp);
        FrameLayout imgContainer = adView.findViewById(R.id.native_ad_container);
        lp = (FrameLayout.LayoutParams) imgContainer.getLayoutParams();
        // The image area is nHeightBanner design units tall (320 x 1.44 = 460 pixels) and is
        // placed against the container's bottom edge using the container's measured height.
        lp.height = (int) (scale * nHeightBanner);
        lp.topMargin = mNativeContainer1.getHeight() - lp.height;
        imgContainer.setLayoutParams(lp);
        // A larger nHeightBanner applies to this render only.
        if (nHeightBanner > HEIGHT_BANNER) {
            nHeightBanner = HEIGHT_BANNER;
        }
        FrameLayout imgContent = adView.findViewById(R.id.native_ad_content);
        lp = (FrameLayout.LayoutParams) imgContent.getLayoutParams();
        // The content keeps the base banner height and is bottom-aligned inside the image area, so
        // any extra height becomes space above it.
        lp.height = (int) (scale * HEIGHT_BANNER);
        lp.topMargin = imgContainer.getLayoutParams().height - lp.height;
        imgContent.setLayoutParams(lp);
        ImageView ivIcon = adView.findViewById(R.id.native_ad_image);
        TextView tvLabel = adView.findViewById(R.id.native_ad_label);
        TextView tvTitle = adView.findViewById(R.id.native_ad_title);
        TextView tvDesc = adView.findViewById(R.id.native_ad_desc);
        List<View> interactionViewList = new ArrayList<>();
        // Only the content view counts as clickable, and the label is registered as the skip view.
        interactionViewList.add(imgContent);
        List<View> skipViewList = new ArrayList<>();
        skipViewList.add(tvLabel);
        mMMFeedAd1.registerView(instance, imgContainer, imgContent, interactionViewList, skipViewList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), mFeedAdInteractionListener, null);

        String url = null;
        // Prefers the ad's icon over its first image, the reverse of renderNative2; the URL and
        // image view are passed to Util.getHttpBitmap.
        if (mMMFeedAd1.getIcon() != null && mMMFeedAd1.getIcon().getUrl() != null) {
            url = mMMFeedAd1.getIcon().getUrl();
        } else if (mMMFeedAd1.getImageList() != null && mMMFeedAd1.getImageList().size() > 0) {
            url = mMMFeedAd1.getImageList().get(0).getUrl();
        }
        if (url != null) {
            Util.getHttpBitmap(url, ivIcon, instance);
        }
        tvTitle.setText(mMMFeedAd1.getTitle());
        tvDesc.setText(mMMFeedAd1.getDescription());
    }

    public void showNative1() {
        showNative1(true);
    }

    public void loadNative1() {
        showNative1(false);
    }

    /**
     * Shows or preloads the native banner on the UI thread, creating the container and refresh
     * task on first use.
     */
    public void showNative1(final boolean bShow) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The desired state is recorded before the early returns, so a pending load still
                // honours the latest request.
                bShowNative1 = bShow;
                // With an ad cached, a show request re-renders it and a load request does nothing.
                if (mMMFeedAd1 != null) {
                    if (bShow) {
                        mNativeContainer1.setVisibility(View.VISIBLE);
                        renderNative1();
                    }
                    return;
                }
                // Skips a duplicate load for 10 seconds after the last one started.
                if (bNativeLoading1 && (System.currentTimeMillis() - nNativeTs1) < 10000) {
                    return;
                }
                bNativeLoading1 = true;
                nNativeTs1 = System.currentTimeMillis();
                float scale = screenWidth / 750f;
                // Example: on a 1080-wide screen the container is 1080 x 1440, with topMargin =
                // screenHeight - 1440.
                int width = (int) (750 * scale), height = (int) (1000 * scale);
                if (mNativeContainer1 == null) {
                    mNativeContainer1 = new FrameLayout(instance);
                    FrameLayout.LayoutParams frameLay = new FrameLayout.LayoutParams(width, height);
                    frameLay.leftMargin = (int) (scale * 0 / 2f);
                    frameLay.topMargin = screenHeight - height;
                    mFrameLayout.addView(mNativeContainer1, frameLay);
                    tmNative1 = new Timer();
                    // 展示中每隔约20秒重新展示一次
                    taskTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!bShowNative1) {
                                return;
                            }
                            nNativeSec += 1;
                            if (nNativeSec > 20) {
                                nNativeSec = 0;
                                showNative1();
                            }
                        }
                    }, 15000, 1000);
                }
                if (nativeAd1 == null) {
                    nativeAd11 = new MMAdFeed(instance, IDNative);
                    nativeAd11.onCreate();
                    nativeAd12 = new MMAdFeed(instance, IDNative2);
                    nativeAd12.onCreate();
                }
                nativeAd1 = Math.random() > 0.5 ? nativeAd11 : nativeAd12;
                // 创建广告配置类
                MMAdConfig adConfig = new MMAdConfig();
                adConfig.imageWidth = 240;
                adConfig.imageHeight = 240;
                adConfig.adCount = 1;
                nativeAd1.load(adConfig, mFeedAdListener);
            }
        });
    }

    /********************** nativeAd2 ********************/
    // 原生广告加载回调
    MMAdFeed.FeedAdListener mFeedAdListener2 = new MMAdFeed.FeedAdListener() {
        // A success cancels any pending retry and resets the backoff count.
        @Override
        public void onFeedAdLoaded(List<MMFeedAd> ads) {
            // 广告加载成功
            showLog("onFeedAdLoaded");
            bNativeLoading2 = false;
            nRetryNative2 = 0;
            if (tmNative2 != null) {
                tmNative2.cancel();
            }
            if (ads != null && ads.size() > 0) {
                // The ad is rendered only if a show is still wanted; otherwise it waits in
                // mMMFeedAd2.
                mNativeContainer2.setVisibility(bShowNative2 ? View.VISIBLE : View.INVISIBLE);
                mMMFeedAd2 = ads.get(0);
                if (bShowNative2) {
                    renderNative2();
                }
            }
        }

        @Override
        public void onFeedAdLoadError(MMAdError error) {
            // 广告加载失败
            showLog("onFeedAdLoadError");
            bNativeLoading2 = false;
            // Retry delay = failures x 5000 + 10000 ms: 15 seconds after the first failure, then
            // 20, 25, and so on, capped at 40 seconds after six failures.
            if (nRetryNative2 < 6) {
                nRetryNative2 += 1;
            }
            if (tmNative2 != null) {
                tmNative2.cancel();
            }
            tmNative2 = new Timer();
            tmNative2.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The retry has started, so its timer is ended and no pending retry is left for
                    // a success to cancel.
                    tmNative2.cancel();
                    tmNative2 = null;
                    loadNative2();
                }
            }, nRetryNative2 * 5000 + 10000);
        }
    };

    // 原生广告交互回调
    MMFeedAd.FeedAdInteractionListener mFeedAdInteractionListener2 = new MMFeedAd.FeedAdInteractionListener() {
        @Override
        public void onAdError(MMFeedAd ad, MMAdError error) {
            // 广告展示失败
            hideNative2();
        }

        @Override
        public void onAdShown(MMFeedAd ad) {
            // 广告展示成功
            showLog("onAdShown");
        }

        @Override
        public void onAdClicked(MMFeedAd ad) {
            // 广告被点击
            hideNative2_();
            loadNative2();

        }
    };


    /**
     * Posts hideNative2 to the UI thread for callers on other threads.
     */
    public void hideNative2_() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideNative2();
            }
        });
    }

    /**
     * Hides the whole overlay, dim layer included; the rendered views stay until the next render.
     */
    public void hideNative2() {
        bShowNative2 = false;
        if (mNativeContainer2 != null) {
            mNativeContainer2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Renders the native popup into the inner container only, leaving the dim layer in place; it
     * must run on the UI thread.
     */
    private void renderNative2() {
        mNativeContainer2_.removeAllViews();
        float scale = screenWidth / 750f;
        LayoutInflater inflater = LayoutInflater.from(instance);
        View adView = inflater.inflate(R.layout.native_ad_inter, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mNativeContainer2_.addView(adView, lp);
        final Button btnClose = adView.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideNative2();
            }
        });
        if (nDelayInterClose > 0) {
            btnClose.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnClose.setVisibility(View.VISIBLE);
                }
            }, nDelayInterClose * 1000);
            nDelayInterClose = 0;
        }

        lp = (FrameLayout.LayoutParams) btnClose.getLayoutParams();
        lp.width = (int) (scale * nSizeInterClose);
        lp.height = lp.width;
        btnClose.setLayoutParams(lp);

        FrameLayout imgContainer = adView.findViewById(R.id.native_ad_container);
        lp = (FrameLayout.LayoutParams) imgContainer.getLayoutParams();
        // Example: scale 1.44 gives WIDTH_INTER 964 and HEIGHT_INTER 720. With nScaleInter 1 the
        // container is 964 x 720, centred with leftMargin (1080 - 964) / 2 = 58; a larger scale is
        // capped at the screen size.
        int nW = Math.min(screenWidth, (int) (WIDTH_INTER * nScaleInter));
        int nH = Math.min(screenHeight, (int) (HEIGHT_INTER * nScaleInter));
        lp.width = nW;
        lp.height = nH;
        lp.leftMargin = (screenWidth - nW) / 2;
        lp.topMargin = (screenHeight - nH) / 2;
        imgContainer.setLayoutParams(lp);
        // A scale above 1 applies to this render only.
        if (nScaleInter > 1) {
            nScaleInter = 1;
        }
        FrameLayout imgContent = adView.findViewById(R.id.native_ad_content);
        lp = (FrameLayout.LayoutParams) imgContent.getLayoutParams();
        // The content keeps the unscaled size and is centred inside the possibly enlarged
        // container.
        lp.width = WIDTH_INTER;
        lp.height = HEIGHT_INTER;
        lp.leftMargin = (imgContainer.getLayoutParams().width - WIDTH_INTER) / 2;
        lp.topMargin = (imgContainer.getLayoutParams().height - HEIGHT_INTER) / 2;
        imgContent.setLayoutParams(lp);
        ImageView ivIcon = adView.findViewById(R.id.native_ad_image);
        TextView tvLabel = adView.findViewById(R.id.native_ad_label);
        TextView tvTitle = adView.findViewById(R.id.native_ad_title);
        TextView tvDesc = adView.findViewById(R.id.native_ad_desc);
        List<View> interactionViewList = new ArrayList<>();
        interactionViewList.add(imgContent);
        List<View> skipViewList = new ArrayList<>();
        skipViewList.add(tvLabel);
        mMMFeedAd2.registerView(instance, imgContainer, imgContent,
                interactionViewList, skipViewList,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
                mFeedAdInteractionListener2, null);

        String url = null;
        // Prefers the first image over the icon, the reverse of renderNative1.
        if (mMMFeedAd2.getImageList() != null && mMMFeedAd2.getImageList().size() > 0) {
            url = mMMFeedAd2.getImageList().get(0).getUrl();
        } else if (mMMFeedAd2.getIcon() != null && mMMFeedAd2.getIcon().getUrl() != null) {
            url = mMMFeedAd2.getIcon().getUrl();
        }
        if (url != null) {
            Util.getHttpBitmap(url, ivIcon, instance);
        }
        tvTitle.setText(mMMFeedAd2.getTitle());
        tvDesc.setText(mMMFeedAd2.getDescription());
    }

    public void showNative2() {
        showNative2(true);
    }

    public void loadNative2() {
        showNative2(false);
    }

    /**
     * Requests a fresh native popup ad on every call outside the 10-second window, and renders it
     * when it arrives if bShow is still set.
     */
    public void showNative2(final boolean bShow) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bShowNative2 = bShow;
                if (bNativeLoading2 && (System.currentTimeMillis() - nNativeTs2) < 10000) {
                    return;
                }
                bNativeLoading2 = true;
                nNativeTs2 = System.currentTimeMillis();
                float scale = screenWidth / 750f;
                // The popup's design size is recomputed from the current scale on every call.
                WIDTH_INTER = (int) (670 * scale);
                HEIGHT_INTER = (int) (500 * scale);
                if (mNativeContainer2 == null) {
                    mNativeContainer2 = new FrameLayout(instance);
                    FrameLayout.LayoutParams frameLay = new FrameLayout.LayoutParams(screenWidth, screenHeight);
                    mFrameLayout.addView(mNativeContainer2, frameLay);
                    // The overlay stays invisible until a load callback shows it.
                    mNativeContainer2.setVisibility(View.INVISIBLE);
                    // 半透明遮罩，拦截下层点击
                    FrameLayout bg = new FrameLayout(instance);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, screenHeight);
                    bg.setBackgroundColor(Color.BLACK);
                    mNativeContainer2.addView(bg, lp);
                    bg.setAlpha(0.7f);
                    bg.setClickable(true);
                }
                // The inner container is added after the dim layer, so the ad draws above it.
                if (mNativeContainer2_ == null) {
                    mNativeContainer2_ = new FrameLayout(instance);
                    FrameLayout.LayoutParams frameLay = new FrameLayout.LayoutParams(screenWidth, screenHeight);
                    frameLay.leftMargin = 0;
                    frameLay.topMargin = 0;
                    mNativeContainer2.addView(mNativeContainer2_, frameLay);
                }
                if (nativeAd2 == null) {
                    nativeAd21 = new MMAdFeed(instance, IDNativeModel);
                    nativeAd21.onCreate();
                    nativeAd22 = new MMAdFeed(instance, IDNativeModel2);
                    nativeAd22.onCreate();
                }
                nativeAd2 = Math.random() > 0.5 ? nativeAd21 : nativeAd22;
                // Requests one 240 x 240 feed ad.
                MMAdConfig adConfig = new MMAdConfig();
                adConfig.imageWidth = 240;
                adConfig.imageHeight = 240;
                adConfig.adCount = 1;
                nativeAd2.load(adConfig, mFeedAdListener2);
            }
        });
    }

    /**
     * Leaves instance and the layout null, so any method that touches the UI needs the
     * two-argument constructor.
     */
    AdClass() {

    }

    public void playVideoAd() {
    }

    public void playVideoAd_() {
    }

    private void ctrlBgm(int nIndex) {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }


}
