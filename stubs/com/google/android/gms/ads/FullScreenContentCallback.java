// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (an ad service that can't be
// had here): what a shown full-screen ad reports.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
