// Stand-in for the Google Mobile Ads SDK's InterstitialAd (an ad service that can't be had here).
// load answers on the main thread, as the request says (see AdRequest); show draws nothing: it
// reports the impression and the dismissal, and fails when the ad was shown before.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    public static void load(Context context, String adUnitId, final AdRequest request,
                            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Context and adUnitId are ignored here and request.checkLoad alone decides the
                // outcome, while the SDK requests an ad for that ad unit.
                LoadAdError error = request.checkLoad(AdFormat.INTERSTITIAL);
                if (error == null) {
                    callback.onAdLoaded(new InterstitialAd());
                } else {
                    callback.onAdFailedToLoad(error);
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        if (shown) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                    new AdError(0, "The ad has already been shown.", AdRequest.ERROR_DOMAIN));
            return;
        }
        shown = true;
        // With no callback set, this stub throws NullPointerException, whereas the SDK lets the
        // full-screen callback stay unset.
        fullScreenContentCallback.onAdImpression();
        fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
