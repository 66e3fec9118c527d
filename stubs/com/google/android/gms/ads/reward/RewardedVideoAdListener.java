// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): the rewarded video's listener.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoCompleted();

    void onRewarded();
}
