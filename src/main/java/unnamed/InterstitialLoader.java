/*
 * Wraps one Google Mobile Ads interstitial: the loading inherited from AdQueryLoader ends in
 * sendRequest, which loads the ad for the configured ad unit and keeps it, and show then displays
 * that kept ad. Load errors go to the AdContext listener, and show events go to showListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.query.QueryInfo;

/**
 * Loads an interstitial ad through its query info, and shows it.
 */
public class InterstitialLoader extends AdQueryLoader {

    public AdShowListener showListener;

    public InterstitialAd interstitialAd;

    public InterstitialLoader(Context context, QueryInfo queryInfo, AdConfig adConfig,
                              AdContext listener, AdShowListener showListener) {
        super(context, adConfig, queryInfo, listener);
        this.showListener = showListener;
    }

    @Override
    public void sendRequest(final AdLoadListener adLoadListener, AdRequest request) {
        InterstitialAd.load(context, adConfig.getAdUnitId(), request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The ad is kept before adLoadListener hears of the load, so a show started from
                // that notification finds it.
                interstitialAd = ad;
                adLoadListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                listener.handleError(loadAdError);
            }
        });
    }

    /**
     * Needs a completed load first, because interstitialAd stays null until onAdLoaded runs.
     */
    @Override
    public void show(Activity activity) {
        // The callback is set before show so that the full-screen events reach showListener.
        interstitialAd.setFullScreenContentCallback(new AdShowCallback(showListener));
        interstitialAd.show(activity);
    }
}
