/*
 * Initializes the ad SDK, then builds a vertical wrapper view holding an ad container and hands it
 * to the caller through onAdLoaded before the floating-icon ad has loaded. The caller's callback
 * can attach the wrapper to a parent and set isBxmSquare on the model, which is read only after
 * onAdLoaded returns. In square mode the container is sized to the parent's width and a close icon
 * is added above it; otherwise the plain container is used. SDK show, fail and click events go to
 * the business callback. A second listener lets the ad page preload or play a reward video for
 * another position id and relays its events back to the ad object on the main thread.
 */
package com.quatatec.unitionadalliance.bianxianmao.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dhcw.sdk.BDAdvanceFloatIconAd;
import com.dhcw.sdk.BDAdvanceFloatIconListener;
import com.dhcw.sdk.BDAppNativeOnClickListener;
import com.quatatec.unitionadalliance.bianxianmao.BxmInitUtils;
import com.quatatec.unitionadalliance.bianxianmao.R;
import com.quatatec.unitionadalliance.bianxianmao.code.BXMErrorCode;
import com.quatatec.unitionadalliance.bianxianmao.impl.IBXMInit;
import com.quatatec.unitionadalliance.bianxianmao.utils.BxmUtils;
import com.quatatec.unitionadbase.abs.AbsAdBusinessCallback;
import com.quatatec.unitionadbase.model.AdInfoModel;
import com.quatatec.unitionadbase.utils.ActionUtils;
import com.quatatec.unitionadbase.utils.DeviceUtils;
import com.quatatec.unitionadbase.utils.InvokeProxyUtils;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;

/**
 * describe : 变现猫
 */
public class BxmFloatIconAd {

    /**
     * Loading starts only from initSuccess; on init failure the callback gets BXM_INIT_ERROR with
     * the SDK message, and nothing is reported or logged when the callback is null.
     */
    public static void requester(String appId, String placeId, String rewardAdPositionId, AbsAdBusinessCallback absAdBusinessCallback) {
        TraceAdLogger.log("变现猫初始化");
        BxmInitUtils.init(appId, new IBXMInit() {
            @Override
            public void initSuccess() {
                TraceAdLogger.log("变现猫初始化完成");
                requestFloatIcon(placeId, rewardAdPositionId, absAdBusinessCallback);
            }

            @Override
            public void initFailed(String errorMessage) {
                if (absAdBusinessCallback != null) {
                    absAdBusinessCallback.onAdLoadError(BXMErrorCode.BXM_INIT_ERROR.errorCode, errorMessage);
                    TraceAdLogger.log("变现猫初始化失败 errorMessage : " + errorMessage);
                }
            }
        });
    }

    /**
     * When there is no current activity, nothing is requested and a load error is reported.
     */
    private static void requestFloatIcon(String placementId, String rewardAdPositionId, AbsAdBusinessCallback callback) {
        TraceAdLogger.log("变现猫FloatIcon类型发起请求");
        Activity activity = ActionUtils.getCurrentActivity();
        if (activity != null) {
            // The wrapper is what the caller receives; it holds the ad container and, in square
            // mode, the close icon.
            LinearLayout outLinearLayout = new LinearLayout(activity);
            outLinearLayout.setOrientation(LinearLayout.VERTICAL);

            FrameLayout adContainer = new FrameLayout(activity);
            try {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                outLinearLayout.addView(adContainer, layoutParams);
            } catch (Exception e) {
                // If adding with wrap-content params throws, the container is added without
                // explicit params.
                outLinearLayout.addView(adContainer);
            }

            AdInfoModel adInfoModel = new AdInfoModel();
            adInfoModel.adUnion = "bianxianmao";
            adInfoModel.placementId = placementId;
            adInfoModel.view = outLinearLayout;

            // The wrapper is handed over while still empty, so the callback can attach it to a
            // parent; the square check below depends on that attachment.
            callback.onAdLoaded(adInfoModel);

            // Read after onAdLoaded, so the callback's choice decides the mode.
            boolean isBxmSquare = adInfoModel.isBxmSquare;

            ImageView closeIv = null;
            if (isBxmSquare) {
                closeIv = new ImageView(activity);
                // The close icon is 15dp square with a 2.5dp gap below it.
                int px = DeviceUtils.dp2px(15.0f);
                int marginSize = DeviceUtils.dp2px(2.5f);
                if (activity != null) {
                    // INVISIBLE rather than GONE keeps the icon's space in the layout until
                    // onAdShow makes it visible.
                    closeIv.setVisibility(View.INVISIBLE);
                    closeIv.setImageResource(R.mipmap.iv_midas_uikit_black_close);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
                    params.gravity = Gravity.TOP | Gravity.END;
                    params.bottomMargin = marginSize;

                    // Index 0 puts the icon above the container in the vertical wrapper, pinned to
                    // the top end.
                    outLinearLayout.addView(closeIv, 0, params);

                    // The click only reports onAdClose with this model; removing the views is left
                    // to the callback.
                    closeIv.setOnClickListener(view -> {
                        if (callback != null && adInfoModel != null) {
                            callback.onAdClose(adInfoModel);
                        }
                    });
                }

                AdInfoModel finalAdInfoModel = adInfoModel;
                ImageView finalCloseIv = closeIv;
                // The square path loads only if the wrapper already has a ViewGroup parent,
                // meaning the callback attached it in onAdLoaded. Otherwise the ad is loaded
                // in non-square mode.
                if (outLinearLayout.getParent() != null && outLinearLayout.getParent() instanceof ViewGroup) {
                    try {
                        final ViewGroup viewParent = (ViewGroup) outLinearLayout.getParent();
                        // The container is made square from the parent's measured width, e.g. a
                        // parent of 1080px gives a 1080x1080 container.
                        int measuredWidth = viewParent.getMeasuredWidth();
                        if (viewParent.getMeasuredWidth() > 0) {
                            measuredWidth = viewParent.getMeasuredWidth();
                            adContainer.setLayoutParams(new LinearLayout.LayoutParams(measuredWidth, measuredWidth));
                            boolean finalIsBxmSquare = isBxmSquare;
                            loadBxm(finalIsBxmSquare, finalCloseIv, activity, adContainer, placementId, finalAdInfoModel, callback, outLinearLayout, rewardAdPositionId);
                        } else {
                            // Wait for the parent to be measured before sizing the square container
                            boolean finalIsBxmSquare1 = isBxmSquare;
                            // The posted runnable uses whatever width the parent reports when it
                            // runs, then loads in square mode.
                            viewParent.post(() -> {
                                int measuredWidth1 = viewParent.getMeasuredWidth();
                                adContainer.setLayoutParams(new LinearLayout.LayoutParams(measuredWidth1, measuredWidth1));
                                loadBxm(finalIsBxmSquare1, finalCloseIv, activity, adContainer, placementId, finalAdInfoModel, callback, outLinearLayout, rewardAdPositionId);
                            });
                        }
                    } catch (Exception ignored) {
                        // On any failure the load falls back to non-square: the icon is hidden and
                        // not passed on, so the listeners never touch it.
                        isBxmSquare = false;
                        closeIv.setVisibility(View.GONE);
                        loadBxm(isBxmSquare, null, activity, adContainer, placementId, finalAdInfoModel, callback, outLinearLayout, rewardAdPositionId);
                    }
                } else {
                    // An unattached wrapper cannot supply a width, so the same non-square fallback
                    // applies.
                    isBxmSquare = false;
                    closeIv.setVisibility(View.GONE);
                    loadBxm(isBxmSquare, null, activity, adContainer, placementId, finalAdInfoModel, callback, outLinearLayout, rewardAdPositionId);
                }
            } else {
                // Non-square path: closeIv is still null here, so no close icon exists.
                boolean finalIsBxmSquare = isBxmSquare;
                ImageView finalCloseIv = closeIv;
                loadBxm(finalIsBxmSquare, finalCloseIv, activity, adContainer, placementId, adInfoModel, callback, outLinearLayout, rewardAdPositionId);
            }
        } else if (callback != null) {
            // Without a current activity no views are built and only the error is reported.
            callback.onAdLoadError(BXMErrorCode.BXM_FLOAT_LOAD_ICON_ERROR.errorCode, BXMErrorCode.BXM_FLOAT_LOAD_ICON_ERROR.errorMsg);
        }
    }

    /**
     * Creates the SDK ad bound to the activity and container, attaches both listeners and loads;
     * if any setup step throws, it is swallowed and the callback receives no report.
     */
    private static void loadBxm(boolean isBxmSquare, ImageView closeIv, Activity activity, FrameLayout adContainer, String placementId, AdInfoModel adInfoModel, AbsAdBusinessCallback callback, LinearLayout outLinearLayout, String rewardAdPositionId) {
        try {
            BDAdvanceFloatIconAd bdAdvanceFloatIconAd = new BDAdvanceFloatIconAd(activity, adContainer, placementId);
            bdAdvanceFloatIconAd.setBdAdvanceFloatIconListener(new BDAdvanceFloatIconListener() {
                // Lets exposure be reported on every show while the one-time layout work runs only
                // on the first.
                private boolean isAdShowed;

                /**
                 * 广告外露
                 */
                @Override
                public void onAdShow() {
                    try {
                        TraceAdLogger.log("变现猫 FloatIcon 曝光 变现猫pid : " + placementId);
                        callback.onAdExposure(adInfoModel);
                        if (!isAdShowed) {
                            // Non-square mode passes the wrapper and container to
                            // BxmUtils.invokeBxmParams on the main thread; square mode reveals the
                            // close icon instead.
                            if (!isBxmSquare) {
                                ActionUtils.switchMain(() -> {
                                    BxmUtils.invokeBxmParams(outLinearLayout, adContainer, callback, adInfoModel);
                                });
                            } else {
                                if (closeIv != null) {
                                    closeIv.setVisibility(View.VISIBLE);
                                }
                            }
                            isAdShowed = true;
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onAdFailed() {
                    try {
                        TraceAdLogger.log("变现猫 FloatIcon 失败 变现猫pid : " + placementId);
                        // A failure reports the float-icon error code and, in square mode, hides
                        // the reserved close icon.
                        callback.onAdLoadError(BXMErrorCode.BXM_FLOAT_LOAD_ICON_ERROR.errorCode, BXMErrorCode.BXM_FLOAT_LOAD_ICON_ERROR.errorMsg);
                        if (isBxmSquare) {
                            if (closeIv != null) {
                                closeIv.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAdClicked() {
                    // Clicks are reported on every occurrence, with no once-only flag.
                    callback.onAdClick(adInfoModel);
                    TraceAdLogger.log("变现猫 FloatIcon 点击 变现猫pid : " + placementId);
                }

                @Override
                public void onActivityClosed() {

                }
            });

            bdAdvanceFloatIconAd.setBdAppNativeOnClickListener(new BDAppNativeOnClickListener() {
                @Override
                public void onClick(int i, String s) {
                    // Code 1 preloads the reward video, and onADLoad is forwarded if preload
                    // succeeds, otherwise onError. Other codes play the video.
                    if (i == 1) {
                        TraceAdLogger.log("预加载加载变现猫H5中的激励视频");
                        // The preload result reaches the ad object on the main thread via
                        // switchMain.
                        InvokeProxyUtils.preLoad(rewardAdPositionId, aBoolean -> {
                            ActionUtils.switchMain(() -> {
                                if (bdAdvanceFloatIconAd != null) {
                                    if (Boolean.TRUE.equals(aBoolean)) {
                                        bdAdvanceFloatIconAd.onADLoad();
                                    } else {
                                        // The same error code is sent for every reward-video
                                        // failure in this listener.
                                        bdAdvanceFloatIconAd.onError(3456789);
                                    }
                                }
                            });
                        });
                    } else {
                        // Read before loadAd starts; when the video was already cached, onAdLoaded
                        // does not send onADLoad again, and it is sent only for a fresh load.
                        boolean hasCached = InvokeProxyUtils.hasCached(rewardAdPositionId);
                        // Maps reward-video events onto the ad object on the main thread: exposure
                        // to onADShow, click to onADClick, close to onADClose, completion to
                        // onVideoComplete, load error to onError.
                        InvokeProxyUtils.loadAd(rewardAdPositionId, new AbsAdBusinessCallback() {
                            @Override
                            public void onAdLoaded(AdInfoModel adInfoModel) {
                                super.onAdLoaded(adInfoModel);
                                if (!hasCached) {
                                    ActionUtils.switchMain(() -> {
                                        if (bdAdvanceFloatIconAd != null)
                                            bdAdvanceFloatIconAd.onADLoad();
                                    });
                                }
                            }

                            @Override
                            public void onAdExposure(AdInfoModel adInfoModel) {
                                super.onAdExposure(adInfoModel);
                                ActionUtils.switchMain(() -> {
                                    if (bdAdvanceFloatIconAd != null)
                                        bdAdvanceFloatIconAd.onADShow();
                                });
                            }

                            @Override
                            public void onAdClick(AdInfoModel adInfoModel) {
                                super.onAdClick(adInfoModel);
                                ActionUtils.switchMain(() -> {
                                    if (bdAdvanceFloatIconAd != null)
                                        bdAdvanceFloatIconAd.onADClick();
                                });
                            }

                            @Override
                            public void onAdClose(AdInfoModel adInfoModel) {
                                super.onAdClose(adInfoModel);
                                ActionUtils.switchMain(() -> {
                                    if (bdAdvanceFloatIconAd != null)
                                        bdAdvanceFloatIconAd.onADClose();
                                });
                            }

                            @Override
                            public void onAdVideoComplete(AdInfoModel adInfoModel) {
                                super.onAdVideoComplete(adInfoModel);
                                ActionUtils.switchMain(() -> {
                                    if (bdAdvanceFloatIconAd != null) {
                                        // Completion sends both calls, so the reward is tied to
                                        // the video finishing.
                                        bdAdvanceFloatIconAd.onVideoComplete();
                                        bdAdvanceFloatIconAd.onReward();
                                    }
                                });
                            }

                            @Override
                            public void onAdLoadError(String type, String errorMessage) {
                                super.onAdLoadError(type, errorMessage);
                                ActionUtils.switchMain(() -> {
                                    if (bdAdvanceFloatIconAd != null)
                                        bdAdvanceFloatIconAd.onError(3456789);
                                });
                            }
                        });
                        TraceAdLogger.log("播放变现猫H5中的激励视频");
                    }
                }

                @Override
                public void onActivityClosed() {

                }
            });

            // Called last, once both listeners are attached.
            bdAdvanceFloatIconAd.loadAd();
        } catch (Exception ignored) {
        }
    }

}
