// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): a rewarded video that plays nothing and reports at once that it was watched and rewarded.
package com.google.android.gms.ads.reward;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        listener.onRewardedVideoCompleted();
        listener.onRewarded();
    }
}
