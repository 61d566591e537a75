/*
 * Adapts the ad SDK's FullScreenContentCallback to AdShowListener, passing the failure code and
 * message on as plain values. Only failure, impression and dismissal are passed on; the other
 * events keep the base class's empty handlers. Dismissal reaches the listener as onAdClosed.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Hands what a shown full-screen ad reports on to an AdShowListener.
 */
public class AdShowCallback extends FullScreenContentCallback {

    public AdShowListener showListener;

    public AdShowCallback(AdShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        showListener.onAdFailedToShow(adError.getCode(), adError.getMessage());
    }

    @Override
    public void onAdImpression() {
        showListener.onAdImpression();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        showListener.onAdClosed();
    }
}
