/*
 * Drives every ad format the game shows through the mediation SDK and reports results back to the
 * Cocos2d-x JavaScript side. Public entry points mostly post work to the activity's UI thread.
 * Each format runs the same cycle: a throttled load from one of two randomly chosen placements, a
 * listener that stores the loaded ad or shows it at once, and a close or error handler that starts
 * the next preload. Results reach scripts through wwhd.javaCallJs(callIndex, value), evaluated on
 * the GL thread, and each stored callIndex is set to -1 after one reply. initAd must run after the
 * two-argument constructor and before the banner and feed-ad calls, because it creates the banner
 * container and the banner sizes those paths read.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdClass1 {
    private static final String TAG = "AdClass";

    private final String IDApp = "YOUR_APP_ID";
    private final String KeyApp = "YOUR_APP_KEY";

    /**
     * Each format has a pair of placement IDs, and every load picks one of the pair with
     * Math.random() > 0.5, so the two alternate at random rather than in turn.
     */
    private final String IDBanner = "YOUR_BANNER_ID";//banner
    private final String IDBanner2 = "YOUR_BANNER_ID";//banner

    private final String IDFullInter = "YOUR_INTERSTITIAL_ID";//插屏
    private final String IDFullInter2 = "YOUR_INTERSTITIAL_ID";//插屏

    private final String IDVideo = "YOUR_REWARD_VIDEO_ID";//激励视频
    private final String IDVideo2 = "YOUR_REWARD_VIDEO_ID";//激励视频

    private final String IDFull = "YOUR_FULLSCREEN_ID";//全屏插屏
    private final String IDFull2 = "YOUR_FULLSCREEN_ID";//全屏插屏

    private final String IDNative = "YOUR_TEMPLATE_ID";//原生
    private final String IDNative2 = "YOUR_TEMPLATE_ID_2";//原生
    /**
     * Both template slots, the bottom strip and the centred dialog, load from this pair.
     */
    private final String IDNativeModel = "YOUR_TEMPLATE_ID";//模板
    private final String IDNativeModel2 = "YOUR_TEMPLATE_ID_2";//模板

    private final String IDSplash = "YOUR_SPLASH_ID";//开屏
    private final String IDSplash2 = "YOUR_SPLASH_ID";//开屏

    /**
     * Activity used for SDK calls, UI-thread posting and event recording. Only the two-argument
     * constructor sets it, so every method that touches views or the SDK needs an instance built
     * that way.
     */
    private Activity instance;
    /**
     * Root layout that every ad container is added to; the positions below are margins inside it.
     */
    private FrameLayout mFrameLayout;
    /**
     * Size of the whole display in physical pixels; every layout below scales from screenWidth.
     */
    private int screenWidth,screenHeight;
    private float screenDensity;

    AdClass1(){
    }

    AdClass1(Activity instance,FrameLayout mFrameLayout){
        this.instance = instance;
        this.mFrameLayout = mFrameLayout;
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full display, system bar areas included, so topMargin =
        // screenHeight - height puts a container flush with the bottom edge of the display.
        this.instance.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.density;
    }

    /**
     * Posts to the UI thread so it can be called from timer, GL or SDK callback threads alike.
     */
    private void toast(String msg){
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showLog(String msg){
        Log.d(TAG,msg);
    }

    //banner控制
    private FrameLayout mBannerContainer;
    /**
     * Start time of the last banner load. It drives both the 10-second reload throttle and the
     * 60-second reuse window in loadBannerAd.
     */
    private long nBannerTs;
    /**
     * True from the start of a load until either banner callback fires.
     */
    private boolean bBannerLoading;
    /**
     * Read when a banner arrives, so the latest show or hide request decides the container's
     * visibility.
     */
    private boolean bShowBanner;
    private int bannerWidth,bannerHeight;
    /**
     * The placement picked for the current load. It stays null until the first load, which is what
     * triggers creating both banner objects.
     */
    private MMAdBanner bannerAd;
    private MMAdBanner bannerAd1;
    private MMAdBanner bannerAd2;
    /**
     * Script-side entry; the work is posted because loadBannerAd touches views.
     */
    public void loadBanner() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {loadBannerAd();}
        });
    }

    //视频控制
    private int nVideoCallIndex;
    private boolean bPlayOnLoad;
    private boolean bVideoLoad;

    /**
     * Pending callIndex for the full-screen path, kept apart from nVideoCallIndex so each path
     * replies only to its own caller.
     */
    private int nVideoCallIndex_;
    private boolean bPlayOnLoad_;
    private boolean bVideoLoad_;

    /**
     * callIndex -1 makes this a silent preload: onVideoCallback returns without calling into JS.
     */
    public void loadVideo(int callIndex,boolean bPlay) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {loadVideoAd(callIndex,bPlay);}
        });
    }
    /**
     * Posts showVideoAd to the UI thread, because showing needs the activity.
     */
    public void showVideo(int callIndex) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {showVideoAd(callIndex);}
        });
    }

    /**
     * Same as loadVideo, but for the full-screen interstitial placements.
     */
    public void loadVideo_(int callIndex,boolean bPlay) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {loadVideoAd_(callIndex,bPlay);}
        });
    }
    public void showVideo_(int callIndex) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {showVideoAd_(callIndex);}
        });
    }

    /**
     * Makes initAd one-shot. It is set before anything is posted, so a second call returns at once
     * even if the first has not finished.
     */
    private boolean bAdInit;

    public void initAd(boolean debug){
        if(bAdInit)return;
        bAdInit = true;

        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Created once and kept invisible until a banner arrives. Example at screenWidth
                // 1080: scale is 1.44, so the banner is 1080 wide and 259 tall (180 × 1.44 =
                // 259.2, truncated), with topMargin = screenHeight - 259.
                if(mBannerContainer == null){
                    mBannerContainer = new FrameLayout(instance);
                    mBannerContainer.setVisibility(View.INVISIBLE);
                    float scale = screenWidth/750f;
                    bannerWidth = (int) (750*scale);
                    bannerHeight = (int) (180*scale);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bannerWidth,bannerHeight);
                    layoutParams.leftMargin = (int) (0*scale/2f);
                    layoutParams.topMargin = screenHeight - bannerHeight;
                    mFrameLayout.addView(mBannerContainer,layoutParams);
                }
            }
        });

        // After 5 s, silently preloads a reward video, a full-screen interstitial and template ad
        // 1. Each of these posts its own work to the UI thread, so the timer thread itself touches
        // no views.
        Timer taskTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                loadVideo(-1,false);
                loadVideo_(-1,false);
                loadNative1();
                // Its only task has run, so this timer (not the field) is ended with its thread.
                taskTimer.cancel();
            }
        };
        taskTimer.schedule(timerTask,5000);
    }

    public void testAd(){
        //TODO:测试信息
    }

    public void loadBannerAd(){
        loadBannerAd(true);
    }
    /**
     * bShow true shows a banner; false only loads one and keeps it hidden. Both paths skip the
     * template fallback below only when bShow is false.
     */
    public void loadBannerAd(boolean bShow){
        if(bShow) {
            // Template ad 1 is the preferred bottom ad. While its consecutive load failures
            // (nRetryNative1) number 3 or fewer, it is shown instead of a banner. Once they exceed
            // 20, the counter resets to 0 and the template is tried again. Only counts from 4 to
            // 20 reach the banner SDK; for example, the fourth failure in a row makes the next
            // call load a banner.
            if(nRetryNative1 <= 3){
                showNative1();
                return;
            }
            if(nRetryNative1 > 20){
                nRetryNative1=0;
                showNative1();
                return;
            }
        }

        // Set before the throttles so that a load already in flight still honours the latest
        // request.
        bShowBanner = bShow;

        // A load started 4 s ago blocks this call; one started 11 s ago without a callback no
        // longer does.
        if(bBannerLoading && System.currentTimeMillis() - nBannerTs < 10000)return;
        // A banner loaded within the last minute is reused. With a load at t = 0, a call at 45 s
        // just shows it, and a call at 61 s starts a new load.
        if(mBannerContainer.getChildCount() > 0 && System.currentTimeMillis() - nBannerTs < 60000){
            mBannerContainer.setVisibility(View.VISIBLE);
            return;
        }
        nBannerTs = System.currentTimeMillis();
        bBannerLoading = true;

        // Both placement objects are created on the first load and reused afterwards.
        if(bannerAd == null){
            bannerAd1 = new MMAdBanner(instance,IDBanner);
            bannerAd2 = new MMAdBanner(instance,IDBanner2);
        }
        bannerAd = Math.random() > 0.5 ? bannerAd1:bannerAd2;
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageWidth = 640;
        mmAdConfig.imageHeight = 320;
        mmAdConfig.viewWidth = 600;
        mmAdConfig.viewHeight = 150;
        // The SDK renders the banner directly into mBannerContainer.
        mmAdConfig.setBannerContainer(mBannerContainer);
        mmAdConfig.setBannerActivity(instance);
        bannerAd.load(mmAdConfig, new MMAdBanner.BannerAdListener(){
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                // A failure only clears the loading flag. The next call then loads again, because
                // the container is still empty.
                bBannerLoading = false;
                showLog("onBannerAdLoadError:" + mmAdError.toString());
            }
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                bBannerLoading = false;
                if (list != null && list.size() > 0) {
                    // Visibility follows bShowBanner at arrival time, so a hideBanner call made
                    // during the load keeps the banner hidden.
                    mBannerContainer.setVisibility(bShowBanner ? View.VISIBLE : View.INVISIBLE);
                    MMBannerAd ad = list.get(0);
                    ad.show(new MMBannerAd.AdBannerActionListener() {
                        @Override
                        public void onAdShow() {
                            showLog("onAdShow");
                        }

                        @Override
                        public void onAdRenderFail(int type, String msg) {
                            showLog("onAdRenderFail");
                            // Emptying the container makes the next loadBannerAd skip the
                            // 60-second reuse window and fetch a new banner.
                            mBannerContainer.removeAllViews();
                        }

                        @Override
                        public void onAdDismissed() {
                            showLog("onAdDismissed");
                            mBannerContainer.removeAllViews();
                        }

                        @Override
                        public void onAdClicked() {
                            showLog("onAdClicked");
                        }
                    });
                }
            }
        });
        showLog("banner加载开始");
    }

    /**
     * Hides template ad 1 as well, since either one may occupy the bottom slot. The flag is
     * cleared at once, so a load in flight lands hidden.
     */
    public void hideBanner(){
        bShowBanner = false;
        if(mBannerContainer == null)return;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerContainer.setVisibility(View.INVISIBLE);
                hideNative1();
            }
        });
    }

    /**
     * Drops the banner views, so the next loadBannerAd must load afresh; template ad 1 is left as
     * it is.
     */
    public void removeBanner(){
        bShowBanner = false;
        if(mBannerContainer == null)return;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mBannerContainer!=null){
                    mBannerContainer.removeAllViews();
                }
                mBannerContainer.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Load guard for reward video. It is cleared by either load callback, or by the 15-second task
     * scheduled on each load start, so a missing callback blocks loading for at most 15 s.
     */
    boolean bVideoLoading;
    /**
     * One shared timer thread for the load-guard resets and the template-1 refresh tick; its tasks
     * run off the UI thread.
     */
    Timer taskTimer = new Timer();
    public void loadVideoAd(int callIndex,boolean bPlay){
        if(bVideoLoading)return;
        taskTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                bVideoLoading = false;
            }
        },15000);
        bVideoLoading = true;

        // Both placements are created and started on the first load, and again after onAdClosed
        // sets rewardVideoAd to null.
        if(rewardVideoAd == null){
            rewardVideoAd1 = new MMAdRewardVideo(instance,IDVideo);
            rewardVideoAd1.onCreate();
            rewardVideoAd2 = new MMAdRewardVideo(instance,IDVideo2);
            rewardVideoAd2.onCreate();
        }
        rewardVideoAd = Math.random() > 0.5 ? rewardVideoAd1:rewardVideoAd2;
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = screenHeight;
        mmAdConfig.imageWidth = screenWidth;
        mmAdConfig.viewWidth = screenWidth;
        mmAdConfig.viewHeight = screenHeight;
        // The reward amount, reward name and a fixed userId are passed to the SDK with each load.
        mmAdConfig.rewardCount = 5;
        mmAdConfig.rewardName = "金币";
        mmAdConfig.userId = "test1234";
        mmAdConfig.setRewardVideoActivity(instance);
        rewardVideoAd.load(mmAdConfig, mRewardVideoAdListener);
    }

    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {

        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            // The loaded ad is kept for showVideoAd; here bVideoFinish = true means "ready to
            // show".
            mMMRewardVideoAd = mmRewardVideoAd;
            bVideoLoading = false;
            bVideoFinish = true;
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            showLog("onRewardVideoAdLoadError:"+mmAdError.toString());
            // Only the guard is cleared. No ad is stored, so the next showVideoAd reloads and
            // replies 2.
            bVideoLoading = false;
        }
    };

    /**
     * Has two meanings in turn: after a load it means an ad is ready; after a show it means the
     * reward was earned. showVideoAd and onAdShown clear it, onAdReward sets it, and onAdClosed
     * reads it.
     */
    boolean bVideoFinish;
    MMRewardVideoAd mMMRewardVideoAd;
    MMAdRewardVideo rewardVideoAd;
    MMAdRewardVideo rewardVideoAd1;
    MMAdRewardVideo rewardVideoAd2;

    /**
     * If an ad is ready, it is shown and the reply comes from the interaction listener. Otherwise
     * a load starts and the caller gets 2 straight away.
     */
    public void showVideoAd(int callIndex){
        // Reply 2 means "not ready yet". It is sent at once and consumes the callIndex, so this
        // request gets no later reply even when the load succeeds.
        if(!bVideoFinish || mMMRewardVideoAd == null){
            loadVideoAd(callIndex,true);
            showLog("视频广告:广告加载中，请稍后播放");
            nVideoCallIndex = callIndex;
            onVideoCallback(2);
            return;
        }
        nVideoCallIndex = callIndex;
        bVideoFinish = false;
        // The listener is attached at show time, and it sends the final reply for this callIndex.
        // The shown ad is dropped, so it cannot be shown again.
        mMMRewardVideoAd.setInteractionListener(mRewardVideoAdInteractionListener);
        mMMRewardVideoAd.showAd(instance);
        mMMRewardVideoAd = null;
    }

    MMRewardVideoAd.RewardVideoAdInteractionListener mRewardVideoAdInteractionListener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {
        @Override
        public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {

        }

        @Override
        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
            //视频播放完成回调
        }

        @Override
        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
            //视频播放跳过回调
        }

        @Override
        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
            //视频播放失败回调
            ctrlBgm(1);
            // Reply 0 reports a playback failure, then a silent preload starts.
            onVideoCallback(0);
            loadVideo(-1,false);
        }

        @Override
        public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
            // Cleared again when the ad appears, so only an onAdReward after this point counts
            // toward reply 1.
            ctrlBgm(0);
            bVideoFinish = false;
        }

        @Override
        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
            // Setting this to null makes the following loadVideoAd rebuild both reward placement
            // objects.
            rewardVideoAd = null;
            loadVideo(-1,false);
            ctrlBgm(1);
            // Reply 1 if onAdReward fired before the close, 3 if the viewer closed early.
            onVideoCallback(bVideoFinish ? 1:3);
        }

        @Override
        public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
            // Records the event through AppActivity.recoreEvent, so instance must be an
            // AppActivity for this cast.
            bVideoFinish = true;
            ((AppActivity)instance).recoreEvent("Ad_Reward_Any_Finish",null);
        }

    };


    /**
     * Example: nVideoCallIndex 7 and ret 1 produce window.setTimeout(function(){window.wwhd &&
     * wwhd.javaCallJs(7,1);},500). The wwhd guard makes the script do nothing when that object is
     * absent. The script is evaluated on the GL thread, and the index is then set to -1 so any
     * later calls are dropped.
     */
    private void onVideoCallback(final int ret){
        if(nVideoCallIndex < 0)return;
        final String script = "window.setTimeout(function(){window.wwhd && wwhd.javaCallJs("+nVideoCallIndex+","+ret+");},500)";
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
        nVideoCallIndex = -1;
    }

    /**
     * Mirrors loadVideoAd for the full-screen interstitial placements, with a 10-second guard
     * reset and a fixed 1080×1920 size.
     */
    public void loadVideoAd_(int callIndex,boolean bPlay){
        bShowFull = bPlay;
        if(bFullLoading)return;
        taskTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                bFullLoading = false;
            }
        },10000);
        bFullLoading = true;

        if(fullScreenVideoAd == null){
            fullScreenVideoAd1 = new MMAdFullScreenInterstitial(instance,IDFull);
            fullScreenVideoAd1.onCreate();
            fullScreenVideoAd2 = new MMAdFullScreenInterstitial(instance,IDFull2);
            fullScreenVideoAd2.onCreate();
        }
        fullScreenVideoAd = Math.random() > 0.5 ? fullScreenVideoAd1:fullScreenVideoAd2;
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mmAdConfig.setInsertActivity(instance);
        fullScreenVideoAd.load(mmAdConfig,mFullScreenInterstitialAdListener);
    }

    /**
     * bFullLoaded marks an ad stored and not yet shown; tsFullRequest is the time of the last
     * showVideoAd_ call.
     */
    boolean bFullLoading,bFullLoaded,bShowFull;
    long tsFullRequest = 0;
    MMAdFullScreenInterstitial fullScreenVideoAd;
    MMAdFullScreenInterstitial fullScreenVideoAd1;
    MMAdFullScreenInterstitial fullScreenVideoAd2;
    MMFullScreenInterstitialAd mMMFullScreenVideo;

    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {

            bFullLoading = false;
        }

        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            // The default interaction listener is attached at load time, so a close from
            // showVideoAd_ preloads the next ad.
            mmFullScreenInterstitialAd.setInteractionListener(mFullScreenInterstitialAdInteractionListener);
            bFullLoading = false;
            mMMFullScreenVideo = mmFullScreenInterstitialAd;
            // Shows at once only when bShowFull is set and the request is under 3 s old; otherwise
            // the ad waits for showVideoAd_.
            if(bShowFull && System.currentTimeMillis() - tsFullRequest < 3000){
                mMMFullScreenVideo.setInteractionListener(mFullScreenInterstitialAdInteractionListener2);
                mMMFullScreenVideo.showAd(instance);
                mMMFullScreenVideo = null;
                bShowFull = false;
            } else {
                bFullLoaded = true;
            }
        }
    };


    /**
     * onAdClosed preloads the next full-screen ad silently. It, a skip and a render failure answer
     * a caller of showVideoAd_ with 1, 3 and 0.
     */
    private MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener mFullScreenInterstitialAdInteractionListener = new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
        @Override
        public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

        }

        @Override
        public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

        }

        @Override
        public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

        }

        @Override
        public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            loadVideoAd_(-1,false);
            onVideoCallback_(1);
        }

        @Override
        public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            onVideoCallback_(3);
        }

        @Override
        public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int type, String msg) {
            onVideoCallback_(0);
        }
    };

    /**
     * True while a loaded interstitial waits in mMMFullScreenInterstitialAd.
     */
    private boolean bInterLoaded;

    public void showVideoAd_(int callIndex){
        // The timestamp is recorded before the readiness check, so it dates this request for the
        // 3-second window in the load listener.
        tsFullRequest = System.currentTimeMillis();
        // Reply 2 means "not ready yet" and consumes nVideoCallIndex_.
        if(!bFullLoaded || mMMFullScreenVideo == null){
            loadVideoAd_(callIndex,true);
            showLog("插屏广告:广告加载中，请稍后播放");
            nVideoCallIndex_ = callIndex;
            onVideoCallback_(2);
            return;
        }
        bFullLoaded = false;
        nVideoCallIndex_ = callIndex;
        // Shown with the listener attached at load time, so closing answers this callIndex and
        // starts the next preload.
        mMMFullScreenVideo.showAd(instance);
    }

    /**
     * Same script shape as onVideoCallback, but it reads and resets the full-screen path's own
     * index.
     */
    private void onVideoCallback_(final int ret){
        if(nVideoCallIndex_ < 0)return;
        final String script = "window.setTimeout(function(){window.wwhd && wwhd.javaCallJs("+nVideoCallIndex_+","+ret+");},500)";
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
        nVideoCallIndex_ = -1;
    }

    /**
     * Script-side entry that posts the showing request to the UI thread.
     */
    public void showInter(){
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {showInter(true);}
        });
    }

    /**
     * Request time and show-on-arrival flag for the interstitial load started by showInter.
     */
    long tsInterRequest;
    boolean bShowInter;

    /**
     * bShow false is a preload request and bShow true a show request. The path prefers template ad
     * 2, then a stored interstitial, and otherwise starts a load.
     */
    public void showInter(boolean bShow){
        // Template ad 2 is preferred: if one is held it is shown and the interstitial path is
        // skipped. Otherwise its load starts alongside the interstitial.
        if(bShow && mMMTemplateAd2!=null){showNative2();return;}
        else if(bShow) loadNative2();

        bShowInter = bShow;
        // A preload request does nothing when an interstitial is already waiting.
        if(!bShow&&bInterLoaded)return;

        tsInterRequest = System.currentTimeMillis();
        if(bShow && bInterLoaded && mMMFullScreenInterstitialAd!=null){
            bInterLoaded = false;
            // listener2 is attached, so closing calls showInter(false) and preloads the next
            // interstitial.
            mMMFullScreenInterstitialAd.setInteractionListener(mFullScreenInterstitialAdInteractionListener2);
            mMMFullScreenInterstitialAd.showAd(instance);
            mMMFullScreenInterstitialAd = null;
            return;
        }
        // Both placements are created once, the first time an interstitial load starts.
        if(interAd == null){
            interAd1 = new MMAdFullScreenInterstitial(instance,IDFullInter);
            interAd1.onCreate();
            interAd2 = new MMAdFullScreenInterstitial(instance,IDFullInter2);
            interAd2.onCreate();
        }
        interAd = Math.random()>0.5 ? interAd1 : interAd2;
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageWidth = screenWidth;
        mmAdConfig.imageHeight = screenHeight;
        mmAdConfig.viewWidth = screenWidth;
        mmAdConfig.viewHeight = screenHeight;
        mmAdConfig.setInsertActivity(instance);
        // The result arrives on mFullScreenInterstitialAdListener2.
        interAd.load(mmAdConfig,mFullScreenInterstitialAdListener2);
        showLog("inter加载开始");
    }

    private MMAdFullScreenInterstitial interAd;
    private MMAdFullScreenInterstitial interAd1;
    private MMAdFullScreenInterstitial interAd2;
    MMFullScreenInterstitialAd mMMFullScreenInterstitialAd;

    /**
     * A load error is only logged; nothing retries until the next showInter call.
     */
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener2 = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
            showLog("onFullScreenInterstitialAdLoadError:" + mmAdError.toString());
        }

        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            showLog("onFullScreenInterstitialAdLoaded");
            mMMFullScreenInterstitialAd = mmFullScreenInterstitialAd;
            // Shows on arrival only when requested within 3 s. With a request at t = 0, a load at
            // 2.5 s is shown, while one at 4 s is stored and sets bInterLoaded.
            if(bShowInter && System.currentTimeMillis() - tsInterRequest < 3000){
                mMMFullScreenInterstitialAd.setInteractionListener(mFullScreenInterstitialAdInteractionListener2);
                mMMFullScreenInterstitialAd.showAd(instance);
                mMMFullScreenInterstitialAd = null;
                bShowInter = false;
            } else {
                bInterLoaded = true;
            }
        }
    };

    /**
     * Also attached to full-screen ads shown on arrival, so closing either kind starts an
     * interstitial preload.
     */
    MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener mFullScreenInterstitialAdInteractionListener2 = new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
        @Override
        public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int type, String msg) {

        }

        @Override
        public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

        }

        @Override
        public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

        }

        @Override
        public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

        }

        @Override
        public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

        }

        @Override
        public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            showInter(false);
        }
    };

    /**
     * mNativeContainer1 is the bottom strip, mNativeContainer2 the full-screen overlay, and
     * mNativeContainer2_ the centred card inside that overlay.
     */
    private FrameLayout mNativeContainer1,mNativeContainer2,mNativeContainer2_;
    boolean bShowNative1;
    boolean bNativeLoading1;
    /**
     * nNativeTs1 is when the last load started; nRetryNative1 counts consecutive failures and is
     * read by loadBannerAd; nNativeSec counts refresh-tick seconds.
     */
    long nNativeTs1;
    int nRetryNative1;
    long nNativeSec;

    public void showNative1(){
        showNative1(true);
    }
    public void loadNative1(){
        showNative1(false);
    }
    /**
     * On the UI thread: re-shows a held ad, or throttles and then loads one into the bottom strip.
     * bShow false only loads.
     */
    public void showNative1(boolean bShow){
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bShowNative1 = bShow;
                // While mMMTemplateAd1 is held, no new load ever starts; a show request just
                // re-shows that ad.
                if(mMMTemplateAd1 != null){
                    if(bShow){
                        mNativeContainer1.setVisibility(View.VISIBLE);
                        mMMTemplateAd1.showAd(mTemplateAdInteractionListener1);
                    }
                    return;
                }
                // A second load within 10 s of the last start is skipped unless a callback has
                // cleared the flag.
                if(bNativeLoading1 && System.currentTimeMillis()-nNativeTs1 < 10000)return;
                bNativeLoading1 = true;
                nNativeTs1 = System.currentTimeMillis();
                float designWidth = 750;
                float designHeight = 360;
                // At screenWidth 1080 the strip is 1080 × 518 (360 × 1.44 = 518.4, truncated) and
                // sits on the bottom edge.
                float scale = screenWidth/designWidth;
                int viewWidth = (int) (designWidth*scale);
                int viewHeight = (int) (scale*designHeight);
                if(mNativeContainer1 == null){
                    mNativeContainer1 = new FrameLayout(instance);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth,viewHeight);
                    layoutParams.leftMargin = (int) (0*scale/2f);
                    layoutParams.topMargin = screenHeight - viewHeight;
                    mFrameLayout.addView(mNativeContainer1,layoutParams);
                    tmNative1 = new Timer();
                    // A refresh tick starts 15 s after the container is created and then runs
                    // every second on taskTimer. It counts only while bShowNative1 is true, and on
                    // the 21st counted second it resets the count and calls showNative1().
                    taskTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if(!bShowNative1)return;
                            nNativeSec++;
                            if(nNativeSec > 20){nNativeSec=0;showNative1();}
                        }
                    },15000,1000);
                }
                if(nativeAd1==null){
                    nativeAd11 = new MMAdTemplate(instance,IDNativeModel);
                    nativeAd11.onCreate();
                    nativeAd12 = new MMAdTemplate(instance,IDNativeModel2);
                    nativeAd12.onCreate();
                }
                // A placement is picked at random for each load; both are created on the first
                // load.
                nativeAd1 = Math.random()>0.5 ? nativeAd11 : nativeAd12;
                MMAdConfig mmAdConfig = new MMAdConfig();
                mmAdConfig.imageHeight = 1920;
                mmAdConfig.imageWidth = 1080;
                // Clears the previous ad and its close buttons before the SDK renders into the
                // container.
                mNativeContainer1.removeAllViews();
                mNativeContainer1.setPadding(0,0,0,0);
                mmAdConfig.setTemplateContainer(mNativeContainer1);
                nativeAd1.load(mmAdConfig,mTemplateAdListener1);
            }
        });
    }

    /**
     * Posting variant of hideNative1, for callers that may not be on the UI thread.
     */
    public void hideNative1_(){
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {hideNative1();}
        });
    }

    Timer tmNative1;

    /**
     * Only hides the strip. The held ad is kept, so the next showNative1 re-shows it without
     * loading.
     */
    public void hideNative1(){
        bShowNative1 = false;
        if(mNativeContainer1!=null)mNativeContainer1.setVisibility(View.INVISIBLE);
    }

    MMAdTemplate.TemplateAdListener mTemplateAdListener1 = new MMAdTemplate.TemplateAdListener(){
        @Override
        public void onTemplateAdLoadError(MMAdError mmAdError) {
            showLog("onAdFailed");
            bNativeLoading1 = false;
            // This failure count is what lets loadBannerAd switch between this template and a
            // banner.
            nRetryNative1++;
        }

        @Override
        public void onTemplateAdLoaded(List<MMTemplateAd> list) {
            showLog("onTemplateAdLoaded");
            bNativeLoading1 = false;
            // A successful load resets the failure count and restarts the 20-second refresh
            // countdown.
            nRetryNative1 = 0;
            nNativeSec = 0;
            if (list != null && list.size() > 0) {
                // Visibility follows bShowNative1 at arrival time, so a preload stays hidden.
                mNativeContainer1.setVisibility(bShowNative1 ? View.VISIBLE : View.INVISIBLE);
                mMMTemplateAd1 = list.get(0);
                if(bShowNative1)mMMTemplateAd1.showAd(mTemplateAdInteractionListener1);
            }
        }
    };
    MMAdTemplate nativeAd1,nativeAd11,nativeAd12;
    MMTemplateAd mMMTemplateAd1;
    MMTemplateAd.TemplateAdInteractionListener mTemplateAdInteractionListener1 = new MMTemplateAd.TemplateAdInteractionListener(){
        @Override
        public void onAdShow() {
            //设置关闭按钮
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(80,80);
            // Adds an 80-pixel close button inset 20 pixels from the top-right corner; at a
            // container width of 1080 its left margin is 980.
            layoutParams.leftMargin =  mNativeContainer1.getWidth() - 80 - 20;
            layoutParams.topMargin = 20;
            ImageView viewClose = new ImageView(instance);
            viewClose.setImageResource(R.drawable.float_hide_tip_nor);
            // A re-shown ad keeps one close button: the one an earlier show added is replaced.
            mNativeContainer1.removeView(mNativeContainer1.findViewWithTag(R.drawable.float_hide_tip_nor));
            viewClose.setTag(R.drawable.float_hide_tip_nor);
            mNativeContainer1.addView(viewClose,layoutParams);
            viewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With mMMTemplateAd1 still held, loadNative1 here only sets bShowNative1 to
                    // false and returns.
                    hideNative1();
                    loadNative1();
                }
            });
        }

        @Override
        public void onAdClicked() {
            // The click path hides through the posted variant.
            hideNative1_();
            loadNative1();
        }

        @Override
        public void onAdDismissed() {
            // The dismissed ad is dropped, so loadNative1 loads another.
            mMMTemplateAd1 = null;
            hideNative1();
            loadNative1();
        }

        @Override
        public void onError(MMAdError mmAdError) {
            // Errors hide the strip and drop the failed ad, so the next show loads another; no
            // reload starts here.
            mMMTemplateAd1 = null;
            hideNative1();
        }

        @Override
        public void onAdRenderFailed() {
            mMMTemplateAd1 = null;
            hideNative1();
        }

        @Override
        public void onAdLoaded() {
        }
    };

    boolean bShowNative2;
    boolean bNativeLoading2;
    long nNativeTs2;
    int nRetryNative2;
    /**
     * The show and load variants mirror showNative1 and loadNative1 for the centred dialog slot.
     */
    public void showNative2(){
        showNative2(true);
    }
    public void loadNative2(){
        showNative2(false);
    }
    public void showNative2(boolean bShow){
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bShowNative2 = bShow;
                // A held ad is re-shown; hideNative2 is what clears it.
                if(mMMTemplateAd2 != null){
                    if(bShow){
                        mNativeContainer2.setVisibility(View.VISIBLE);
                        mMMTemplateAd2.showAd(mTemplateAdInteractionListener2);
                    }
                    return;
                }
                if(bNativeLoading2 && System.currentTimeMillis()-nNativeTs2 < 10000)return;
                bNativeLoading2 = true;
                nNativeTs2 = System.currentTimeMillis();
                // At screenWidth 1080 the card is 1008 × 1296, placed at left 36 and top
                // screenHeight / 2 - 648, which centres it.
                float scale = screenWidth/750f;
                int viewWidth = (int) (700*scale);
                int viewHeight = (int) (900*scale);
                if(mNativeContainer2 == null){
                    mNativeContainer2 = new FrameLayout(instance);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            screenWidth,
                            screenHeight
                    );
                    mFrameLayout.addView(mNativeContainer2,layoutParams);

                    // The overlay stays hidden until an ad arrives. Its backdrop is 70% black and
                    // clickable, so touches never reach the game underneath.
                    mNativeContainer2.setVisibility(View.INVISIBLE);
                    FrameLayout bg = new FrameLayout(instance);
                    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(screenWidth,screenHeight);
                    bg.setBackgroundColor(Color.BLACK);
                    mNativeContainer2.addView(bg,layoutParams1);
                    bg.setAlpha(0.7f);
                    bg.setClickable(true);
                }
                // The inner card is created once and reused across loads.
                if(mNativeContainer2_ == null){
                    int left = (screenWidth - viewWidth)/2;
                    mNativeContainer2_ = new FrameLayout(instance);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth,viewHeight);
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = screenHeight/2 - viewHeight/2;
                    mNativeContainer2.addView(mNativeContainer2_,layoutParams);
                }
                if(nativeAd2==null){
                    nativeAd21 = new MMAdTemplate(instance,IDNativeModel);
                    nativeAd21.onCreate();
                    nativeAd22 = new MMAdTemplate(instance,IDNativeModel2);
                    nativeAd22.onCreate();
                }
                nativeAd2 = Math.random()>0.5 ? nativeAd21 : nativeAd22;
                MMAdConfig mmAdConfig = new MMAdConfig();
                mmAdConfig.imageHeight = 1920;
                mmAdConfig.imageWidth = 1080;
                // Clears the previous ad and its close button before rendering the new one.
                mNativeContainer2_.removeAllViews();
                mNativeContainer2_.setPadding(0,0,0,0);
                mmAdConfig.setTemplateContainer(mNativeContainer2_);
                nativeAd2.load(mmAdConfig,mTemplateAdListener2);
            }
        });
    }

    public void hideNative2_(){
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {hideNative2();}
        });
    }

    Timer tmNative2;
    /**
     * Destroys and drops the held ad, so, unlike template 1, every show after a hide loads a fresh
     * ad. mNativeContainer2 must already exist, which the first showNative2 ensures.
     */
    public void hideNative2(){
        if(mMMTemplateAd2!=null)mMMTemplateAd2.destroy();
        mMMTemplateAd2 = null;
        bShowNative2 = false;
        if(mNativeContainer2_!=null)mNativeContainer2_.removeAllViews();
        mNativeContainer2.setVisibility(View.INVISIBLE);
    }
    MMAdTemplate.TemplateAdListener mTemplateAdListener2 = new MMAdTemplate.TemplateAdListener(){
        @Override
        public void onTemplateAdLoadError(MMAdError mmAdError) {
            showLog("onAdFailed");
            bNativeLoading2 = false;
            // Schedules a retry of loadNative2 after 10 s plus 5 s per consecutive failure, with
            // the count capped at 6. The first failure waits 15 s; the sixth and later wait 40 s.
            if(nRetryNative2 < 6)nRetryNative2++;
            if(tmNative2!=null)
                tmNative2.cancel();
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
            },10000+nRetryNative2*5000);
        }

        @Override
        public void onTemplateAdLoaded(List<MMTemplateAd> list) {
            showLog("onTemplateAdLoaded");
            bNativeLoading2 = false;
            // Success resets the backoff and cancels any pending retry.
            nRetryNative2 = 0;
            if(tmNative2 != null) tmNative2.cancel();
            if (list != null && list.size() > 0) {
                // Visibility follows bShowNative2 at arrival time, so a preload stays hidden.
                mNativeContainer2.setVisibility(bShowNative2 ? View.VISIBLE : View.INVISIBLE);
                mMMTemplateAd2 = list.get(0);
                if(bShowNative2)mMMTemplateAd2.showAd(mTemplateAdInteractionListener2);
            }
        }
    };
    MMAdTemplate nativeAd2,nativeAd21,nativeAd22;
    MMTemplateAd mMMTemplateAd2;
    MMTemplateAd.TemplateAdInteractionListener mTemplateAdInteractionListener2 = new MMTemplateAd.TemplateAdInteractionListener(){
        @Override
        public void onAdShow() {
            //设置关闭按钮
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(80,80);
            // Same 80-pixel close button with a 20-pixel inset, measured against the card rather
            // than the overlay.
            layoutParams.leftMargin =  mNativeContainer2_.getWidth() - 80 - 20;
            layoutParams.topMargin = 20;
            ImageView viewClose = new ImageView(instance);
            viewClose.setImageResource(R.drawable.float_hide_tip_nor);
            mNativeContainer2_.removeView(mNativeContainer2_.findViewWithTag(R.drawable.float_hide_tip_nor));
            viewClose.setTag(R.drawable.float_hide_tip_nor);
            mNativeContainer2_.addView(viewClose,layoutParams);
            viewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing destroys the shown ad, then preloads a fresh one hidden.
                    hideNative2();
                    loadNative2();
                }
            });
        }

        @Override
        public void onAdClicked() {
            // The click path hides through the posted variant and then preloads.
            hideNative2_();
            loadNative2();
        }

        @Override
        public void onAdDismissed() {
            hideNative2();
            loadNative2();
        }

        @Override
        public void onError(MMAdError mmAdError) {
            // Errors only hide and destroy the ad; no reload follows.
            hideNative2();
        }

        @Override
        public void onAdRenderFailed() {
            hideNative2();
        }

        @Override
        public void onAdLoaded() {
        }
    };


    public void playVideoAd(){}
    public void playVideoAd_(){}

    protected void onResume() {
    }

    protected void onPause() {
    }







    private void ctrlBgm(int ret){

    }





    /**
     * Feed-ad state is keyed by the name the script passes: the reusable loader, the latest ad
     * (null after relNativeNew), the callIndex awaiting a reply, and an off-screen container.
     */
    Map<String,MMAdFeed> mapNativeAd = new HashMap<>();
    Map<String,MMFeedAd>  mapNativeAdData = new HashMap<>();
    Map<String,Integer> mapNativeAdCallIndex = new HashMap<>();
    Map<String,FrameLayout> mapNativeAdContainer = new HashMap<String,FrameLayout>();

    /**
     * Loads one feed ad for the named placement. The result goes to the script through
     * onNativeCallbackNew, either as text or as "" on failure.
     */
    public void loadNativeNew(int callIndex,String key){
        // Stored before loading, so the reply goes to the latest caller; a second load for the
        // same key overwrites the first caller's index.
        mapNativeAdCallIndex.put(key,callIndex);
        MMAdFeed adFeed = mapNativeAd.get(key);
        if(adFeed == null){
            // The key is passed to MMAdFeed directly as its placement ID, and the loader is reused
            // for later loads of that key.
            adFeed = new MMAdFeed(instance,key);
            adFeed.onCreate();
            mapNativeAd.put(key,adFeed);
        }
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.imageWidth = 240;
        mmAdConfig.imageHeight = 240;
        mmAdConfig.adCount = 1;
        adFeed.load(mmAdConfig,new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                if(list != null && list.size() > 0){
                    mapNativeAdData.put(key,list.get(0));
                    // Reply "" when the SDK returns no ad, so the script is never left waiting.
                    parseNativeNew(key);
                }else{
                    onNativeCallbackNew("",key);
                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                onNativeCallbackNew("",key);
            }
        });
    }
    /**
     * Ensures a container exists for the key, then replies with the ad's text fields.
     */
    private void parseNativeNew(String key){
        FrameLayout container = mapNativeAdContainer.get(key);
        if(container == null){
            container = new FrameLayout(instance);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bannerWidth,bannerHeight);
            // leftMargin = screenWidth places the container just past the right edge, off-screen.
            // It is sized bannerWidth × bannerHeight, which initAd sets; before initAd those are
            // 0.
            layoutParams.leftMargin = screenWidth;
            mFrameLayout.addView(container,layoutParams);
            mapNativeAdContainer.put(key,container);
        }

        MMFeedAd mmFeedAd = mapNativeAdData.get(key);

        // The icon URL is preferred, with the first image's URL as fallback; when neither exists
        // the reply is "".
        String iconUrl = null;
        if(mmFeedAd.getIcon() != null && mmFeedAd.getIcon().getUrl() != null)
            iconUrl = mmFeedAd.getIcon().getUrl();
        else if(mmFeedAd.getImageList() != null && mmFeedAd.getImageList().size() > 0)
            iconUrl = mmFeedAd.getImageList().get(0).getUrl();

        if(iconUrl != null){
            // Reply format is title;description;url, for example "T;D;U".
            onNativeCallbackNew(mmFeedAd.getTitle()+";"+mmFeedAd.getDescription()+";"+iconUrl,key);
        } else {
            onNativeCallbackNew("",key);
        }

    }

    /**
     * Only reports availability: 1 when both the ad and its container exist for the key, and 0
     * otherwise, including after relNativeNew.
     */
    public int clickNativeNew(String key){
        MMFeedAd mmFeedAd = mapNativeAdData.get(key);
        FrameLayout container = mapNativeAdContainer.get(key);
        return mmFeedAd != null && container != null ? 1:0;
    }

    /**
     * Registers the off-screen container as both the clickable and the creative view for the key's
     * ad. It returns 0 only when the ad or container is missing, and 1 whether or not registration
     * throws.
     */
    public int showNativeNew(String key){
        MMFeedAd mmFeedAd = mapNativeAdData.get(key);
        FrameLayout container = mapNativeAdContainer.get(key);
        if(mmFeedAd == null || container == null){
            return 0;
        }
        try {
            List<View> clickView = new ArrayList<>();
            clickView.add(container);
            List<View> creativeView = new ArrayList<>();
            creativeView.add(container);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0,0);
            mmFeedAd.registerView(instance, container, container,clickView, creativeView, layoutParams, new MMFeedAd.FeedAdInteractionListener() {
                @Override
                public void onAdError(MMFeedAd ad, MMAdError error) {

                }

                @Override
                public void onAdShown(MMFeedAd ad) {

                }

                @Override
                public void onAdClicked(MMFeedAd ad) {

                }
            }, null);
        }catch (Exception e){
            return 1;
        }
        return 1;
    }

    /**
     * Drops the ad so that clickNativeNew and showNativeNew return 0 until the next load; the
     * loader and container are kept.
     */
    public void relNativeNew(String key){
        mapNativeAdData.put(key,null);
    }

    private void onNativeCallbackNew(String rows,String key){
        // Unboxing needs an entry for the key, which loadNativeNew always stores before loading.
        // -1 means this key was already answered.
        int callIndex = mapNativeAdCallIndex.get(key);
        if(callIndex < 0)return;
        showLog("NNN:"+key+" "+rows);
        // ad text goes into a JS string literal, so quotes, backslashes and line breaks are escaped
        String safeRows = rows.replace("\\","\\\\").replace("\"","\\\"").replace("\n","\\n").replace("\r","\\r");
        // Example: callIndex 4 and rows T;D;U give wwhd.javaCallJs(4,"T;D;U") after 500 ms on the
        // JS side.
        final String script = "window.setTimeout(function(){window.wwhd && wwhd.javaCallJs("+callIndex+","+"\""+safeRows+"\""+");},500)";
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
        // Set to -1 after the reply, so at most one reply goes out per loadNativeNew call.
        mapNativeAdCallIndex.put(key,-1);
    }



}
