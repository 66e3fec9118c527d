package com.belvalio.app.livescore.utils;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.belvalio.app.livescore.moduls.AdsNativeExpressViewHolder;

/**
 * Shared holder of the ad views on screen. Each set call re-points it at the view bound last, and
 * the refresh that follows shows that view.
 */
public class AdHelleper implements RewardedVideoAdListener {
    private static final String TAG = "AdHelleper";
    private static AdHelleper adHelleper;
    private View adBaner;
    private AdsNativeExpressViewHolder adsNativeExpressViewHolder;
    private NativeContentAdView nativeContentAdView;
    private RewardedVideoAd rewardedVideoAd;
    private Runnable onRewarded;

    public static synchronized AdHelleper getInstance() {
        if (adHelleper == null) {
            adHelleper = new AdHelleper();
        }
        return adHelleper;
    }

    private AdHelleper() {
        rewardedVideoAd = new RewardedVideoAd();
        rewardedVideoAd.setRewardedVideoAdListener(this);
    }

    public void setAdsBanerView(View adView) {
        adBaner = adView;
    }

    public void refreshAdBaner() {
        adBaner.setVisibility(View.VISIBLE);
    }

    public void setAdsNativeExpressViewHolder(AdsNativeExpressViewHolder holder) {
        adsNativeExpressViewHolder = holder;
    }

    public void refreshAdNativeExpress() {
        adsNativeExpressViewHolder.nativeExpressAdView.setVisibility(View.VISIBLE);
    }

    public void setNativeContentAdView(NativeContentAdView view) {
        nativeContentAdView = view;
    }

    /**
     * Only a content view is ever registered, so the app-install and custom kinds show nothing.
     */
    public void refreshAdNative(boolean appInstall, boolean content, boolean custom) {
        nativeContentAdView.setVisibility(content ? View.VISIBLE : View.GONE);
    }

    /**
     * onRewarded runs only once the video has been watched to its reward.
     */
    public void showAdVideo(Runnable onRewarded) {
        this.onRewarded = onRewarded;
        rewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.d(TAG, "Video completed");
    }

    @Override
    public void onRewarded() {
        Log.d(TAG, "Video rewarded");
        if (onRewarded != null) {
            onRewarded.run();
            onRewarded = null;
        }
    }
}
