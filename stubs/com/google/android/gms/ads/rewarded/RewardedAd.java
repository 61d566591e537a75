// Stand-in for the Google Mobile Ads SDK's RewardedAd (an ad service that can't be had here).
// load answers on the main thread, as the request says (see AdRequest); show draws nothing: it
// reports the impression, grants the reward and reports the dismissal, and fails when the ad was
// shown before.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    public static void load(Context context, String adUnitId, final AdRequest request,
                            final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Context and adUnitId are ignored here and request.checkLoad alone decides the
                // outcome, while the SDK requests an ad for that ad unit.
                LoadAdError error = request.checkLoad(AdFormat.REWARDED);
                if (error == null) {
                    callback.onAdLoaded(new RewardedAd());
                } else {
                    callback.onAdFailedToLoad(error);
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (shown) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                    new AdError(0, "The ad has already been shown.", AdRequest.ERROR_DOMAIN));
            return;
        }
        shown = true;
        // With no callback set, this stub throws NullPointerException, whereas the SDK lets the
        // full-screen callback stay unset.
        fullScreenContentCallback.onAdImpression();
        rewardListener.onUserEarnedReward(new RewardItem() {
        });
        fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
