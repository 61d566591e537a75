// Stand-in for the Google Mobile Ads SDK's RewardedAdLoadCallback (an ad service that can't be had
// here): hears the loaded rewarded ad, or why the load failed.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

    public abstract void onAdLoaded(RewardedAd rewardedAd);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
