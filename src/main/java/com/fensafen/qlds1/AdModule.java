/*
 * Wraps the mediation ad SDK in one shared object that initializes the SDK and then loads and
 * shows splash, rewarded video, full-screen video, interstitial and banner ads. Each ad method
 * first checks the mShowAd switch, builds an ad object from one of the configured ad unit ids and
 * starts an asynchronous load. The load-success callback logs bidding info, attaches a listener
 * and shows the ad. Lifecycle events are reported to AnalyseManger, tagged with the caller's
 * source string, and rewarded and full-screen events also go back to the caller as JSON text
 * through a CallBackFunction. The ids must be set before init and before the ad calls that read
 * them, and the rewarded path waits for the SDK config to load first.
 */
package com.fensafen.qlds1;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.listener.ITTAdapterSplashAdListener;
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.fensafen.base.analyse.AnalyseManger;
import com.fensafen.base.analyse.ReportContants;
import com.fensafen.base.interfaces.ICloseSplashAdCallback;
import com.fensafen.base.util.DensityUtils;
import com.fensafen.base.webkit.CallBackFunction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the ad unit ids, the show switch and two caller callbacks as instance state. Because
 * newInstance hands out one shared object, a setter called anywhere changes what every later ad
 * request uses.
 */
public class AdModule {
    private static final String TAG = "KA_AdModule";
    /**
     * Lazily created by newInstance; after the first call this single object is the one shared by
     * all callers.
     */
    private static AdModule sAdModule;
    /**
     * Set through setADCallback; init's config listener calls initSuccess on it when the SDK
     * config has loaded, and it is skipped while null.
     */
    private ADCallback mADCallback;
    /**
     * Notified by closeSplashAd after the splash container is cleared; a null value just skips the
     * notification.
     */
    private ICloseSplashAdCallback mCloseSplashAd;

    /**
     * Ad unit ids passed to the mediation SDK: the app id goes to init, and each of the others is
     * used to build the matching ad object. The setters below replace them, so a new value only
     * affects calls made after it is set.
     */
    private String GROMORE_APP_ID = "YOUR_GROMORE_APP_ID";
    private String GROMORE_OPEN_ID = "YOUR_GROMORE_OPEN_ID";
    private String GROMORE_REWARD_ID = "YOUR_GROMORE_REWARD_ID";
    private String GROMORE_FULL_ID = "YOUR_GROMORE_FULL_ID";
    private String GROMORE_TOAST_ID = "YOUR_GROMORE_TOAST_ID";
    private String GROMORE_BANNER_ID = "YOUR_GROMORE_BANNER_ID";

    /**
     * Read only by openSplashAd, where APP_ID and OPEN_ID together form the network request info
     * passed with the splash load.
     */
    private String APP_ID = "YOUR_APP_ID";
    private String OPEN_ID = "YOUR_OPEN_ID";

    public void setAPP_ID(String APP_ID) {
        this.APP_ID = APP_ID;
    }

    public void setOPEN_ID(String OPEN_ID) {
        this.OPEN_ID = OPEN_ID;
    }

    public void setREWARD_ID(String REWARD_ID) {
        this.REWARD_ID = REWARD_ID;
    }

    public void setFULL_ID(String FULL_ID) {
        this.FULL_ID = FULL_ID;
    }

    public void setTOAST_ID(String TOAST_ID) {
        this.TOAST_ID = TOAST_ID;
    }

    public void setBANNER_ID(String BANNER_ID) {
        this.BANNER_ID = BANNER_ID;
    }

    private String REWARD_ID = "YOUR_REWARD_ID";
    private String FULL_ID = "YOUR_FULL_ID";
    private String TOAST_ID = "YOUR_TOAST_ID";
    private String BANNER_ID = "YOUR_BANNER_ID";

    /**
     * Master switch checked at the start of every ad method; when false, splash, rewarded,
     * interstitial and banner calls return without loading, and openFullScreenVideoAd returns
     * false.
     */
    private boolean mShowAd = true;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call, so all configuration lives on it.
     */
    public static AdModule newInstance() {
        if (sAdModule == null) {
            sAdModule = new AdModule();
        }
        return sAdModule;
    }

    /**
     * Takes effect for the next ad request; an ad whose load has already started is not affected.
     */
    public void setShowAd(boolean showAd) {
        mShowAd = showAd;
    }

    public void setGROMORE_APP_ID(String GROMORE_APP_ID) {
        this.GROMORE_APP_ID = GROMORE_APP_ID;
    }

    public void setGROMORE_OPEN_ID(String GROMORE_OPEN_ID) {
        this.GROMORE_OPEN_ID = GROMORE_OPEN_ID;
    }

    public void setGROMORE_REWARD_ID(String GROMORE_REWARD_ID) {
        this.GROMORE_REWARD_ID = GROMORE_REWARD_ID;
    }

    public void setGROMORE_FULL_ID(String GROMORE_FULL_ID) {
        this.GROMORE_FULL_ID = GROMORE_FULL_ID;
    }

    public void setGROMORE_TOAST_ID(String GROMORE_TOAST_ID) {
        this.GROMORE_TOAST_ID = GROMORE_TOAST_ID;
    }

    public void setGROMORE_BANNER_ID(String GROMORE_BANNER_ID) {
        this.GROMORE_BANNER_ID = GROMORE_BANNER_ID;
    }

    private View currSplashAdAddView;

    public boolean isShowAd() {
        return mShowAd;
    }

    /**
     * Must run after setGROMORE_APP_ID, because the app id is read once here and handed to the
     * SDK. setADCallback should also be set before the config loads, or initSuccess will not reach
     * the caller.
     */
    public void init(Context context) {
        // Builds the SDK config with the current GROMORE_APP_ID and a fixed app name, debug turned
        // off and a Pangle option, then initializes the SDK with the given context.
        GMMediationAdSdk.initialize(context, new GMAdConfig.Builder()
                .setAppId(GROMORE_APP_ID)
                .setAppName("APP")
                .setDebug(false)
                .setPangleOption(new GMPangleOption.Builder()
                        .setTitleBarTheme(1)
                        .build())
                .build());
        // configLoad fires once the SDK's remote config is available; that moment is what this
        // class treats as a successful init.
        GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", true);
                } catch (Exception e) {

                }
                // Only initSuccess is ever invoked here; nothing in this class calls initFail.
                if (mADCallback != null) {
                    mADCallback.initSuccess();
                }
            }
        });
    }

    /**
     * Loads a splash ad and shows it inside parentView as soon as it loads. Skip and dismiss clear
     * parentView and notify the close callback through closeSplashAd, while load and show failures
     * are only logged and reported. The caller must therefore handle a failed splash itself.
     */
    public void openSplashAd(Activity activity, final ViewGroup parentView, final String source) {
        // With ads switched off the method returns with no callback at all, so a caller waiting on
        // the close callback has to check isShowAd itself.
        if (!mShowAd) {
            Log.w(TAG, "openToastAd: not allow to show ad");
            return;
        }

        // Built with GROMORE_OPEN_ID; the listener below is attached before loadAd so show, skip
        // and dismiss events are not missed.
        final GMSplashAd mTTSplashAd = new GMSplashAd(activity, GROMORE_OPEN_ID);
        mTTSplashAd.setAdSplashListener(new ITTAdapterSplashAdListener() {
            @Override
            public void onAdClicked() {
            }

            // Fires when the splash is actually on screen, which is later than the load-success
            // report sent from onSplashAdLoadSuccess.
            @Override
            public void onAdShow() {
                AnalyseManger.getInstance().reportAd(ReportContants.AD_OPEN_SCREEN, ReportContants.AdAction.AD_BEGIN, source);
            }

            @Override
            public void onAdShowFail(AdError adError) {
                AnalyseManger.getInstance().reportAd(ReportContants.AD_OPEN_SCREEN, ReportContants.AdAction.AD_ERROR, source);
            }

            // Skip and dismiss both end the splash the same way: clear the container and tell the
            // close callback, then report which of the two happened.
            @Override
            public void onAdSkip() {
                closeSplashAd(parentView);
                AnalyseManger.getInstance().reportAd(ReportContants.AD_OPEN_SCREEN, ReportContants.AdAction.AD_SKIP, source);
            }

            @Override
            public void onAdDismiss() {
                closeSplashAd(parentView);
                AnalyseManger.getInstance().reportAd(ReportContants.AD_OPEN_SCREEN, ReportContants.AdAction.AD_CLOSE, source);
            }

            @Override
            public void onMinWindowStart() {
            }

            @Override
            public void onMinWindowPlayFinish() {
            }
        });
        // Requests a 1080 by 1920 image splash; the extra PangleNetworkRequestInfo built from
        // APP_ID and OPEN_ID is passed along with the slot in the same load call.
        mTTSplashAd.loadAd(new GMAdSlotSplash.Builder()
                        .setImageAdSize(1080, 1920)
                        .setSplashButtonType(1)
                        .setDownloadType(1)
                        .build(),
                new PangleNetworkRequestInfo(APP_ID, OPEN_ID), new GMSplashAdLoadCallback() {
                    // A load failure does not call closeSplashAd, so parentView is left as it was
                    // and mCloseSplashAd is not notified.
                    @Override
                    public void onSplashAdLoadFail(AdError adError) {
                        Log.d(TAG, adError.message);

                        AnalyseManger.getInstance().reportAd(ReportContants.AD_OPEN_SCREEN, ReportContants.AdAction.AD_LOAD_FAIL, source);
                    }

                    // On success the bidding details are logged first, then the ad is shown into
                    // parentView and the load success is reported.
                    @Override
                    public void onSplashAdLoadSuccess() {
                        if (mTTSplashAd != null) {
                            //获取多阶相关信息
                            List<GMAdEcpmInfo> multiBiddingEcpmInfos = mTTSplashAd.getMultiBiddingEcpm();
                            // The multi-level bidding list may be null when the SDK has none, so
                            // it is checked before looping; the loop only writes to the log.
                            if (multiBiddingEcpmInfos != null) {
                                for (GMAdEcpmInfo adEcpmInfo : multiBiddingEcpmInfos) {
                                    Log.e(TAG, "多阶+client相关信息 AdNetworkPlatformId" + adEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType() + "  PreEcpm:" + adEcpmInfo.getPreEcpm() + "  LevelTag:" + adEcpmInfo.getLevelTag() + "  ErrorMsg:" + adEcpmInfo.getErrorMsg());
                                }
                            }

                            //获取实时填充或者缓存池中价格最优的代码位信息
                            GMAdEcpmInfo bestEcpm = mTTSplashAd.getBestEcpm();
                            // Logs the best-priced unit among the real-time fill and the cache
                            // pool, when the SDK reports one.
                            if (bestEcpm != null) {
                                Log.e(TAG, "***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId" + bestEcpm.getAdNetworkPlatformId() + "  AdNetworkRitId:" + bestEcpm.getAdNetworkRitId() + "  ReqBiddingType:" + bestEcpm.getReqBiddingType() + "  PreEcpm:" + bestEcpm.getPreEcpm() + "  LevelTag:" + bestEcpm.getLevelTag() + "  ErrorMsg:" + bestEcpm.getErrorMsg());
                            }

                            //获取缓存池中所有的信息
                            List<GMAdEcpmInfo> cacheAdEcpmInfos = mTTSplashAd.getCacheList();
                            // Logs every entry of the cache pool; like the two blocks above, this
                            // is diagnostics only and does not affect which ad is shown.
                            if (cacheAdEcpmInfos != null) {
                                for (GMAdEcpmInfo cacheEcpm : cacheAdEcpmInfos) {
                                    Log.e(TAG, "***缓存池的全部信息*** AdNetworkPlatformId" + cacheEcpm.getAdNetworkPlatformId() + "  AdNetworkRitId:" + cacheEcpm.getAdNetworkRitId() + "  ReqBiddingType:" + cacheEcpm.getReqBiddingType() + "  PreEcpm:" + cacheEcpm.getPreEcpm() + "  LevelTag:" + cacheEcpm.getLevelTag() + "  ErrorMsg:" + cacheEcpm.getErrorMsg());
                                }
                            }

                            // Hands parentView to the SDK for rendering; closeSplashAd later
                            // empties this same view.
                            mTTSplashAd.showAd(parentView);
                            AnalyseManger.getInstance().reportAd(ReportContants.AD_OPEN_SCREEN, ReportContants.AdAction.AD_LOAD_SUCCESS, source);
                            if (mTTSplashAd != null) {
                                Log.d(TAG, "ad load infos: " + mTTSplashAd.getAdLoadInfoList());
                            }
                        }
                        Log.e(TAG, "load splash ad success ");
                    }

                    // A timeout is neither reported nor shown, and closeSplashAd is not called.
                    @Override
                    public void onAdLoadTimeout() {
                    }
                });
    }

    private void openSplashAdCallback(String event) {
        JSONObject object = new JSONObject();
        try {
            object.put("eventType", event);
        } catch (Exception e) {

        }
    }

    /**
     * The stored callback is invoked every time closeSplashAd runs, whether that comes from a
     * skip, a dismiss or a direct call.
     */
    public void setCloseSplashAd(ICloseSplashAdCallback closeSplashAd) {
        this.mCloseSplashAd = closeSplashAd;
    }

    /**
     * parentView must not be null, because removeAllViews is called on it before anything else.
     */
    public void closeSplashAd(ViewGroup parentView) {
        // Removes the rendered splash and anything else in the container before the close callback
        // runs, so the callback sees an empty container.
        parentView.removeAllViews();
        if (mCloseSplashAd != null) {
            mCloseSplashAd.onCloseSplashAd();
        }
    }

    /**
     * Entry point for rewarded video: when the SDK config is already loaded the ad is requested at
     * once, otherwise the request waits for the config callback. In both cases
     * openRewardedAdWithCallback does the work, and its mShowAd check happens only at that point.
     */
    public void openRewardedAd(final Activity mContext, final CallBackFunction callBackFunction, final String source) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            //配置存在，直接加载广告
            openRewardedAdWithCallback(mContext, callBackFunction, source);
        } else {
            // Registers a new config listener on every call made while the config is missing. Two
            // calls before the config loads therefore start two rewarded requests once it arrives.
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //配置不存在，等待config加载完成之后再去加载广告
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    //配置加载完成，加载广告
                    openRewardedAdWithCallback(mContext, callBackFunction, source);
                }
            });
        }
    }

    /**
     * Loads a rewarded video with a muted, zero-volume slot and shows it as soon as it loads, via
     * setRewardAdInteractionListener. Results reach the caller as JSON through
     * openRewardedAdCallback: rewardVerify on a granted reward, rewardedVideoAdDidPlayError on a
     * load or video error.
     */
    public void openRewardedAdWithCallback(final Activity mContext, final CallBackFunction callBackFunction, final String source) {
        Log.d(TAG, "openRewardedAd");
        // With ads off nothing is sent through callBackFunction, so the caller gets no event for
        // this request.
        if (!mShowAd) {
            Log.w(TAG, "openRewardedAd: not allow to show ad");
            return;
        }

        // A new GMRewardAd is created for each request, so no loaded ad is reused across calls.
        final GMRewardAd mttRewardAd = new GMRewardAd(mContext, GROMORE_REWARD_ID);

        //设置聚合广告平台配置信息
        Map<String, String> localExtra = new HashMap<>();
        // Custom data forwarded to the listed ad networks through setCustomData on the slot below.
        localExtra.put("pangle", "pangle media_extra");
        localExtra.put("gdt", "gdt custom data");

        //声明广告请求信息对象
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder().setMuted(true)
                .setVolume(0)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(localExtra)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")
                .setUseSurfaceView(true)
                .setOrientation(1)
                .build();

        // The load callback both logs bidding info and, on success, immediately shows the ad;
        // there is no separate show step for the caller.
        mttRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                //获取多阶相关信息
                List<GMAdEcpmInfo> multiBiddingEcpmInfos = mttRewardAd.getMultiBiddingEcpm();
                if (multiBiddingEcpmInfos != null) {
                    for (GMAdEcpmInfo adEcpmInfo : multiBiddingEcpmInfos) {
                        Log.e(TAG, "***多阶+client相关信息*** AdNetworkPlatformId" + adEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType() + "  PreEcpm:" + adEcpmInfo.getPreEcpm() + "  LevelTag:" + adEcpmInfo.getLevelTag() + "  ErrorMsg:" + adEcpmInfo.getErrorMsg());
                    }
                }

                //获取实时填充或者缓存池中价格最优的代码位信息
                GMAdEcpmInfo bestEcpm = mttRewardAd.getBestEcpm();
                if (bestEcpm != null) {
                    Log.e(TAG, "***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId" + bestEcpm.getAdNetworkPlatformId() + "  AdNetworkRitId:" + bestEcpm.getAdNetworkRitId() + "  ReqBiddingType:" + bestEcpm.getReqBiddingType() + "  PreEcpm:" + bestEcpm.getPreEcpm() + "  LevelTag:" + bestEcpm.getLevelTag() + "  ErrorMsg:" + bestEcpm.getErrorMsg());
                }

                //获取缓存池中所有的信息
                List<GMAdEcpmInfo> cacheAdEcpmInfos = mttRewardAd.getCacheList();
                if (cacheAdEcpmInfos != null) {
                    for (GMAdEcpmInfo cacheEcpm : cacheAdEcpmInfos) {
                        Log.e(TAG, "***缓存池的全部信息*** AdNetworkPlatformId" + cacheEcpm.getAdNetworkPlatformId() + "  AdNetworkRitId:" + cacheEcpm.getAdNetworkRitId() + "  ReqBiddingType:" + cacheEcpm.getReqBiddingType() + "  PreEcpm:" + cacheEcpm.getPreEcpm() + "  LevelTag:" + cacheEcpm.getLevelTag() + "  ErrorMsg:" + cacheEcpm.getErrorMsg());
                    }
                }

                // isReady is logged here only; the show below is attempted without checking it.
                Log.e(TAG, "load RewardVideo ad success !" + mttRewardAd.isReady());
                if (mttRewardAd != null) {
                    Log.d(TAG, "reward ad loadinfos: " + mttRewardAd.getAdLoadInfoList());
                }
                // Attaches the event listener and then shows the ad in mContext; the report below
                // is sent after the show call has been made.
                setRewardAdInteractionListener(mContext, callBackFunction, mttRewardAd, source);
                AnalyseManger.getInstance().reportAd(ReportContants.AD_AWARD, ReportContants.AdAction.AD_LOAD_SUCCESS, source);
                Log.d(TAG, "onRewardVideoAdLoad");

            }

            // Caching success only logs readiness; showing already happened in
            // onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "onRewardVideoCached....缓存成功" + mttRewardAd.isReady());

            }

            // Passes the SDK error code and message back, e.g. a failure with code 40000 and
            // message "no fill" yields eventType rewardedVideoAdDidPlayError with verify
            // {"code":40000,"msg":"no fill"}.
            @Override
            public void onRewardVideoLoadFail(final AdError error) {

                // A put failure is caught and ignored, so the object may arrive with fewer fields
                // than expected.
                JSONObject object = new JSONObject();
                try {
                    object.put("code", error.code);
                    object.put("msg", error.message);
                } catch (Exception e) {

                }
                openRewardedAdCallback(callBackFunction, "rewardedVideoAdDidPlayError", object);
                AnalyseManger.getInstance().reportAd(ReportContants.AD_AWARD, ReportContants.AdAction.AD_LOAD_FAIL, source);

            }

        });


    }

    /**
     * Attaches the interaction listener to a loaded rewarded ad and shows it. The listener must be
     * set before showRewardAd, or the first show, verify and close events would go unheard. Only
     * reward verification and video errors are sent to the caller; the other events are reports or
     * nothing.
     */
    private void setRewardAdInteractionListener(final Activity activity, final CallBackFunction callBackFunction, GMRewardAd ad, final String source) {
        ad.setRewardAdListener(new TTRewardedAdListener() {
            @Override
            public void onRewardClick() {
            }

            // Reports the start of playback; this is the AD_BEGIN point for rewarded ads, separate
            // from the load report.
            @Override
            public void onRewardedAdShow() {
                AnalyseManger.getInstance().reportAd(ReportContants.AD_AWARD, ReportContants.AdAction.AD_BEGIN, source);
            }

            // A show failure is neither reported nor passed to the caller.
            @Override
            public void onRewardedAdShowFail(AdError adError) {

            }

            // Close is only reported; the caller learns about the outcome from rewardVerify or the
            // error event, not from a close event.
            @Override
            public void onRewardedAdClosed() {
                AnalyseManger.getInstance().reportAd(ReportContants.AD_AWARD, ReportContants.AdAction.AD_CLOSE, source);
            }

            @Override
            public void onVideoComplete() {
            }

            // A playback error sends the same event name as a load failure but with an empty
            // verify object, so the caller can tell them apart by the missing code and msg.
            @Override
            public void onVideoError() {
                JSONObject object = new JSONObject();
                openRewardedAdCallback(callBackFunction, "rewardedVideoAdDidPlayError", object);
                AnalyseManger.getInstance().reportAd(ReportContants.AD_AWARD, ReportContants.AdAction.AD_ERROR, source);
            }

            // Sends rewardVerify with the reward name from the SDK's RewardItem; the amount set on
            // the slot is not included in what the caller receives.
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                JSONObject object = new JSONObject();
                try {
                    object.put("rewardName", rewardItem.getRewardName());
                } catch (Exception e) {

                }
                openRewardedAdCallback(callBackFunction, "rewardVerify", object);
            }

            // Skipping is only reported; no event reaches callBackFunction, so a skipped video
            // gives the caller no reward event.
            @Override
            public void onSkippedVideo() {

                AnalyseManger.getInstance().reportAd(ReportContants.AD_AWARD, ReportContants.AdAction.AD_SKIP, source);
            }
        });
        // Shows in the activity passed to openRewardedAdWithCallback, so that activity should
        // still be alive when the load finishes.
        if (ad != null) {
            ad.showRewardAd(activity);
        }
    }

    /**
     * Wraps an event as {"eventType": eventType, "verify": verify} and delivers its text to the
     * caller. Any exception thrown while building or delivering it is caught and ignored.
     */
    private void openRewardedAdCallback(CallBackFunction callBackFunction, String eventType, JSONObject verify) {
        JSONObject object = new JSONObject();
        try {
            object.put("eventType", eventType);
            object.put("verify", verify);
            Log.d(TAG, "openRewardedAdCallback: " + object.toString());
            // The JSON is delivered as a string, so the caller must parse it to read eventType and
            // verify.
            callBackFunction.onCallBack(object.toString());
        } catch (Exception e) {

        }
    }

    /**
     * Loads a full-screen video and shows it as soon as it loads. Returns false only when ads are
     * switched off; true means the request was started, not that an ad will appear. Events reach
     * the caller as {"eventType","message"} JSON through openFullScreenVideoAdCallback.
     */
    public boolean openFullScreenVideoAd(final Activity mContext, final CallBackFunction callBackFunction, final String source) {

        // This check is the only case that yields false; a later load failure is reported through
        // the callback as didError instead.
        if (!mShowAd) {
            Log.w(TAG, "openFullScreenVideoAd: not allow to show ad");
            return false;
        }

        // Built with GROMORE_FULL_ID; a new ad object is created on every call.
        final GMFullVideoAd mTTFullVideoAd = new GMFullVideoAd(mContext, GROMORE_FULL_ID);

        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID("user123")
                .setOrientation(1)
                .build();

        //请求广告，加载完成后直接展示
        mTTFullVideoAd.loadAd(adSlot, new GMFullVideoAdLoadCallback() {
            // Logs bidding info, then attaches the listener before calling showFullAd so that the
            // didVisible event from the show is caught.
            @Override
            public void onFullVideoAdLoad() {
                //获取多阶相关信息
                List<GMAdEcpmInfo> multiBiddingEcpmInfos = mTTFullVideoAd.getMultiBiddingEcpm();
                if (multiBiddingEcpmInfos != null) {
                    for (GMAdEcpmInfo adEcpmInfo : multiBiddingEcpmInfos) {
                        Log.e(TAG, "***多阶+client相关信息*** AdNetworkPlatformId" + adEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType() + "  PreEcpm:" + adEcpmInfo.getPreEcpm() + "  LevelTag:" + adEcpmInfo.getLevelTag() + "  ErrorMsg:" + adEcpmInfo.getErrorMsg());
                    }
                }

                //获取实时填充或者缓存池中价格最优的代码位信息
                GMAdEcpmInfo bestEcpm = mTTFullVideoAd.getBestEcpm();
                if (bestEcpm != null) {
                    Log.e(TAG, "***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId" + bestEcpm.getAdNetworkPlatformId() + "  AdNetworkRitId:" + bestEcpm.getAdNetworkRitId() + "  ReqBiddingType:" + bestEcpm.getReqBiddingType() + "  PreEcpm:" + bestEcpm.getPreEcpm() + "  LevelTag:" + bestEcpm.getLevelTag() + "  ErrorMsg:" + bestEcpm.getErrorMsg());
                }

                //获取缓存池中所有的信息
                List<GMAdEcpmInfo> cacheAdEcpmInfos = mTTFullVideoAd.getCacheList();
                if (cacheAdEcpmInfos != null) {
                    for (GMAdEcpmInfo cacheEcpm : cacheAdEcpmInfos) {
                        Log.e(TAG, "***缓存池的全部信息*** AdNetworkPlatformId" + cacheEcpm.getAdNetworkPlatformId() + "  AdNetworkRitId:" + cacheEcpm.getAdNetworkRitId() + "  ReqBiddingType:" + cacheEcpm.getReqBiddingType() + "  PreEcpm:" + cacheEcpm.getPreEcpm() + "  LevelTag:" + cacheEcpm.getLevelTag() + "  ErrorMsg:" + cacheEcpm.getErrorMsg());
                    }
                }

                Log.d(TAG, "onFullVideoAdLoad....加载成功！");
                if (mTTFullVideoAd != null) {
                    Log.d(TAG, "ad load infos: " + mTTFullVideoAd.getAdLoadInfoList());
                }
                Log.d(TAG, "onFullScreenVideoAdLoadd");
                // Must stay before showFullAd; attaching after the show would lose the show and
                // early playback events.
                setFullScreenVideoAdInteractionListener(callBackFunction, mTTFullVideoAd, source);
                // Shows immediately in mContext, so that activity should still be active when the
                // load completes.
                mTTFullVideoAd.showFullAd(mContext);

                AnalyseManger.getInstance().reportAd(ReportContants.AD_FULL_SCREEN, ReportContants.AdAction.AD_LOAD_SUCCESS, source);
            }

            // Caching can complete separately from the load callback; the caller is told through
            // didDownLoadVideo.
            @Override
            public void onFullVideoCached() {
                Log.d(TAG, "onFullVideoCached....缓存成功！");
                openFullScreenVideoAdCallback(callBackFunction, "didDownLoadVideo");
            }

            // Sends didError with the SDK's message text; the error code is not forwarded.
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                Log.e(TAG, "onFullVideoLoadFail....全屏加载失败！");
                openFullScreenVideoAdCallback(callBackFunction, "didError", adError.message);

                AnalyseManger.getInstance().reportAd(ReportContants.AD_FULL_SCREEN, ReportContants.AdAction.AD_LOAD_FAIL, source);
            }
        });
        return true;
    }

    /**
     * Maps full-screen ad events to caller events: show to didVisible, click to didClick, close to
     * didClose, completion to didPlayFinish and skip to didClickSkip. Show, close and skip are
     * also reported to AnalyseManger.
     */
    private void setFullScreenVideoAdInteractionListener(final CallBackFunction callBackFunction, GMFullVideoAd ad, final String source) {
        ad.setFullVideoAdListener(new TTFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                openFullScreenVideoAdCallback(callBackFunction, "didVisible");
                AnalyseManger.getInstance().reportAd(ReportContants.AD_FULL_SCREEN, ReportContants.AdAction.AD_BEGIN, source);
            }

            @Override
            public void onFullVideoAdClick() {
                openFullScreenVideoAdCallback(callBackFunction, "didClick");
            }

            @Override
            public void onFullVideoAdClosed() {
                openFullScreenVideoAdCallback(callBackFunction, "didClose");
                AnalyseManger.getInstance().reportAd(ReportContants.AD_FULL_SCREEN, ReportContants.AdAction.AD_CLOSE, source);
            }

            // Show failures and video errors send nothing to the caller, so a caller waiting for
            // didClose may not get it in those cases.
            @Override
            public void onFullVideoAdShowFail(AdError adError) {
            }

            @Override
            public void onVideoComplete() {
                openFullScreenVideoAdCallback(callBackFunction, "didPlayFinish");
            }

            @Override
            public void onSkippedVideo() {
                openFullScreenVideoAdCallback(callBackFunction, "didClickSkip");
                AnalyseManger.getInstance().reportAd(ReportContants.AD_FULL_SCREEN, ReportContants.AdAction.AD_SKIP, source);
            }

            @Override
            public void onVideoError() {

            }
        });
    }

    /**
     * Shorthand for events without a message; the message field is sent as an empty string.
     */
    private void openFullScreenVideoAdCallback(CallBackFunction callBackFunction, String eventType) {
        openFullScreenVideoAdCallback(callBackFunction, eventType, "");
    }

    /**
     * Builds {"eventType": eventType, "message": msg}, e.g. ("didError", "timeout") gives
     * {"eventType":"didError","message":"timeout"}.
     */
    private void openFullScreenVideoAdCallback(CallBackFunction callBackFunction, String eventType, String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("eventType", eventType);
            object.put("message", msg);
            Log.d(TAG, "openFullScreenVideoAdCallback: " + object.toString());
        } catch (Exception e) {

        }
        // A null callback is allowed here and simply drops the event, unlike
        // openRewardedAdCallback, which makes no null check.
        if (callBackFunction != null)
            callBackFunction.onCallBack(object.toString());
    }


    /**
     * Should be set before init's config listener fires, since initSuccess is only delivered to
     * the callback present at that moment.
     */
    public void setADCallback(ADCallback callback) {
        mADCallback = callback;
    }

    /**
     * Notified by init through initSuccess once the SDK config has loaded.
     */
    public interface ADCallback {
        void initSuccess();

        void initFail(int code, String msg);
    }


    /**
     * Tells the caller an interstitial has ended: called on close, on show failure and on load
     * failure, but not when ads are switched off.
     */
    public interface ToastAdCallback {
        void finish();
    }

    /**
     * Loads an interstitial with a 600 by 600 image size at half volume and shows it in activity
     * as soon as it loads. toastAdCallback.finish marks the end of the attempt for close, show
     * failure and load failure.
     */
    public void openToastAd(Activity activity, final ToastAdCallback toastAdCallback, final String source) {

        // Returns without calling finish, so a caller waiting for finish should check isShowAd
        // first.
        if (!mShowAd) {
            Log.w(TAG, "openToastAd: not allow to show ad");
            return;
        }

        // Built with GROMORE_TOAST_ID; a new ad object is made for each call.
        final GMInterstitialAd mInterstitialAd = new GMInterstitialAd(activity, GROMORE_TOAST_ID); //插屏广告实现类

        //创建广告请求参数AdSlot
        GMAdSlotInterstitial adSlot = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) //百度广告位参数
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) //优量汇广告位参数
                .setImageAdSize(600, 600)
                .setVolume(0.5F)
                .build();

        //请求广告，异步处理加载回调
        mInterstitialAd.loadAd(adSlot, new GMInterstitialAdLoadCallback() {
            // Logs bidding info, reports the load, attaches the listener, then shows the ad; the
            // listener comes before showAd so the show and close events are received.
            @Override
            public void onInterstitialLoad() {
                //获取多阶相关信息
                List<GMAdEcpmInfo> multiBiddingEcpmInfos = mInterstitialAd.getMultiBiddingEcpm();
                if (multiBiddingEcpmInfos != null) {
                    for (GMAdEcpmInfo adEcpmInfo : multiBiddingEcpmInfos) {
                        Log.e(TAG, "多阶+client相关信息 AdNetworkPlatformId" + adEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType() + "  PreEcpm:" + adEcpmInfo.getPreEcpm() + "  LevelTag:" + adEcpmInfo.getLevelTag() + "  ErrorMsg:" + adEcpmInfo.getErrorMsg());
                    }
                }

                //获取实时填充或者缓存池中价格最优的代码位信息
                GMAdEcpmInfo bestEcpm = mInterstitialAd.getBestEcpm();
                if (bestEcpm != null) {
                    Log.e(TAG, "***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId" + bestEcpm.getAdNetworkPlatformId() + "  AdNetworkRitId:" + bestEcpm.getAdNetworkRitId() + "  ReqBiddingType:" + bestEcpm.getReqBiddingType() + "  PreEcpm:" + bestEcpm.getPreEcpm() + "  LevelTag:" + bestEcpm.getLevelTag() + "  ErrorMsg:" + bestEcpm.getErrorMsg());
                }

                //获取缓存池中所有的信息
                List<GMAdEcpmInfo> cacheAdEcpmInfos = mInterstitialAd.getCacheList();
                if (cacheAdEcpmInfos != null) {
                    for (GMAdEcpmInfo cacheEcpm : cacheAdEcpmInfos) {
                        Log.e(TAG, "***缓存池的全部信息*** AdNetworkPlatformId" + cacheEcpm.getAdNetworkPlatformId() + "  AdNetworkRitId:" + cacheEcpm.getAdNetworkRitId() + "  ReqBiddingType:" + cacheEcpm.getReqBiddingType() + "  PreEcpm:" + cacheEcpm.getPreEcpm() + "  LevelTag:" + cacheEcpm.getLevelTag() + "  ErrorMsg:" + cacheEcpm.getErrorMsg());
                    }
                }

                Log.e(TAG, "load interaction ad success ! ");
                if (mInterstitialAd != null) {
                    Log.d(TAG, "ad load infos: " + mInterstitialAd.getAdLoadInfoList());
                }

                AnalyseManger.getInstance().reportAd(ReportContants.AD_TOAST, ReportContants.AdAction.AD_LOAD_SUCCESS, source);
                // A null toastAdCallback is tolerated in every place finish would be called.
                mInterstitialAd.setAdInterstitialListener(new GMInterstitialAdListener() {
                    @Override
                    public void onInterstitialShow() {
                        Log.d(TAG, "onAdShow");
                        AnalyseManger.getInstance().reportAd(ReportContants.AD_TOAST, ReportContants.AdAction.AD_BEGIN, source);
                    }

                    // Close calls finish but sends no report; only show, show failure and load
                    // results are reported.
                    @Override
                    public void onInterstitialClosed() {
                        Log.d(TAG, "onAdDismiss");
                        if (toastAdCallback != null) {
                            toastAdCallback.finish();
                        }
                    }

                    @Override
                    public void onInterstitialAdClick() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    // A render or show failure ends the attempt the same way a close does, so the
                    // caller can move on.
                    @Override
                    public void onInterstitialShowFail(AdError adError) {
                        Log.d(TAG, "onRenderFail:" + adError.message);
                        if (toastAdCallback != null) {
                            toastAdCallback.finish();
                        }
                        AnalyseManger.getInstance().reportAd(ReportContants.AD_TOAST, ReportContants.AdAction.AD_ERROR, source);
                    }

                });

                // Shows in the activity passed to openToastAd, which must still be usable when the
                // load completes.
                mInterstitialAd.showAd(activity);


            }

            // A load failure still calls finish, so the caller is not left waiting when no ad can
            // be shown.
            @Override
            public void onInterstitialLoadFail(AdError error) {
                Log.e(TAG, "loadInteractionExpressAd onError:" + error.message);
                if (toastAdCallback != null) {
                    toastAdCallback.finish();
                }
                AnalyseManger.getInstance().reportAd(ReportContants.AD_TOAST, ReportContants.AdAction.AD_LOAD_FAIL, source);
            }
        });

    }

    /**
     * Uses no callback and a zero width, so the banner size is worked out from the screen width.
     */
    public void loadBannerAd(Activity activity, final ViewGroup bannerContainer, final String source) {
        loadBannerAd(activity, bannerContainer, source, null, 0, 0);
    }

    /**
     * Loads a banner and puts its view into mBannerContainer. A null context or container returns
     * at once. When width is 0 the size is taken from the screen width, and the height is half
     * that width. On success the container is cleared, filled and made visible; on failure it is
     * cleared.
     */
    public void loadBannerAd(Activity mContext, final ViewGroup mBannerContainer, final String source, final CallBackFunction callBackFunction, int width, int height) {
        // Checked before the ad switch, so a null argument returns quietly whatever mShowAd is.
        if (mContext == null || mBannerContainer == null) {
            return;
        }

        if (!mShowAd) {
            Log.w(TAG, "loadBannerAd: not allow to show ad");
            return;
        }

        // without an explicit size, use the full screen width and half of it as height
        if (width == 0) {
            // Only a zero width triggers this; a non-zero width with a zero height is passed
            // through unchanged.
            int[] screenSize = DensityUtils.getScreenSize(mContext);
            width = DensityUtils.pxTodip(mContext, screenSize[0]);
            // Height is half the width in dip, e.g. a converted width of 360 gives a 360 by 180
            // banner, and an odd width such as 411 gives 205 through integer division.
            height = width / 2;
        }

        // Built with GROMORE_BANNER_ID; the listener is attached before loadAd so show failures
        // are caught.
        final GMBannerAd mTTBannerViewAd = new GMBannerAd(mContext, GROMORE_BANNER_ID);
        mTTBannerViewAd.setAdBannerListener(new GMBannerAdListener() {

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            // Only show failures are reported; show, click and close events do nothing here.
            @Override
            public void onAdShowFail(AdError adError) {
                Log.d(TAG, adError.message + " code:" + adError.code);
                AnalyseManger.getInstance().reportAd(ReportContants.AD_BANNER, ReportContants.AdAction.AD_ERROR, source);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });

        //创建Banner广告请求类型参数GMAdSlotBanner
        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setBannerSize(6) //设置广告的尺寸
                .setImageAdSize(width, height)
                .setAllowShowCloseBtn(true)
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTBannerViewAd.loadAd(adSlot, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {

                AnalyseManger.getInstance().reportAd(ReportContants.AD_BANNER, ReportContants.AdAction.AD_LOAD_SUCCESS, source);
                // The load success is reported before the bidding info is logged and before the
                // view is added.
                List<GMAdEcpmInfo> multiBiddingEcpmInfos = mTTBannerViewAd.getMultiBiddingEcpm();
                if (multiBiddingEcpmInfos != null) {
                    for (GMAdEcpmInfo adEcpmInfo : multiBiddingEcpmInfos) {
                        Log.e(TAG, "***多阶+client相关信息*** AdNetworkPlatformId" + adEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType() + "  PreEcpm:" + adEcpmInfo.getPreEcpm() + "  LevelTag:" + adEcpmInfo.getLevelTag() + "  ErrorMsg:" + adEcpmInfo.getErrorMsg());
                    }
                }

                //获取实时填充或者缓存池中价格最优的代码位信息
                GMAdEcpmInfo bestEcpm = mTTBannerViewAd.getBestEcpm();
                if (bestEcpm != null) {
                    Log.e(TAG, "***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId" + bestEcpm.getAdNetworkPlatformId() + "  AdNetworkRitId:" + bestEcpm.getAdNetworkRitId() + "  ReqBiddingType:" + bestEcpm.getReqBiddingType() + "  PreEcpm:" + bestEcpm.getPreEcpm() + "  LevelTag:" + bestEcpm.getLevelTag() + "  ErrorMsg:" + bestEcpm.getErrorMsg());
                }

                //获取缓存池中所有的信息
                List<GMAdEcpmInfo> cacheAdEcpmInfos = mTTBannerViewAd.getCacheList();
                if (cacheAdEcpmInfos != null) {
                    for (GMAdEcpmInfo cacheEcpm : cacheAdEcpmInfos) {
                        Log.e(TAG, "***缓存池的全部信息*** AdNetworkPlatformId" + cacheEcpm.getAdNetworkPlatformId() + "  AdNetworkRitId:" + cacheEcpm.getAdNetworkRitId() + "  ReqBiddingType:" + cacheEcpm.getReqBiddingType() + "  PreEcpm:" + cacheEcpm.getPreEcpm() + "  LevelTag:" + cacheEcpm.getLevelTag() + "  ErrorMsg:" + cacheEcpm.getErrorMsg());
                    }
                }

                // Clearing first keeps only one banner in the container when loadBannerAd is
                // called again for the same container.
                mBannerContainer.removeAllViews();
                //设置横幅广告视图
                if (mTTBannerViewAd != null) {
                    // The SDK may return no view; the container is still made visible and the
                    // callback still told in that case.
                    View bannerView = mTTBannerViewAd.getBannerView();
                    if (bannerView != null) {
                        mBannerContainer.addView(bannerView);
                    }
                    mBannerContainer.setVisibility(View.VISIBLE);
                    // The caller receives the plain text "show banner", not JSON like the other
                    // callbacks in this class.
                    if (callBackFunction != null) {
                        callBackFunction.onCallBack("show banner");
                    }
                }
                Log.i(TAG, "banner load success ");
                if (mTTBannerViewAd != null) {
                    Log.d(TAG, "banner adLoadInfo:" + mTTBannerViewAd.getAdLoadInfoList().toString());
                }
            }

            // The failure is only logged and reported; callBackFunction is not called.
            @Override
            public void onAdFailedToLoad(final AdError adError) {
                Log.e(TAG, "load banner ad error : " + adError.code + ", " + adError.message);

                // Empties the container so no earlier banner stays on screen after a failed
                // reload.
                mBannerContainer.removeAllViews();


                if (mTTBannerViewAd != null) {
                    Log.d(TAG, "banner adLoadInfo:" + mTTBannerViewAd.getAdLoadInfoList().toString());
                }

                AnalyseManger.getInstance().reportAd(ReportContants.AD_BANNER, ReportContants.AdAction.AD_LOAD_FAIL, source);

            }
        });
    }

}
