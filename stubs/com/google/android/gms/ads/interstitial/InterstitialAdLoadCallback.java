// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback (an ad service that can't be
// had here): hears the loaded interstitial, or why the load failed.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public abstract void onAdLoaded(InterstitialAd interstitialAd);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
