/*
 * Shared state of the ad loaders: loaded ads are stored in loadedAds by ad unit id, and callers
 * check that map before showing. queryInfoAdapter is not set by the constructor and must be
 * assigned before requestPermissions is called.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the ad loaders: the AdContext that hears load errors, the loaded ads by ad unit id and
 * the adapter that generates the query info they load through.
 */
public abstract class AdQueryBase {

    public AdContext handler;

    /**
     * Keyed by ad unit id; a concurrent map can be read and written from different threads without
     * extra locking.
     */
    public Map<String, LoadableAd> loadedAds = new ConcurrentHashMap<>();

    public QueryInfoAdapter queryInfoAdapter;

    public AdQueryBase(AdContext handler) {
        this.handler = handler;
    }

    /**
     * Generates query info for the interstitial ad units and the rewarded ones.
     */
    public void requestPermissions(Context context, String[] interstitialAdUnitIds,
                                   String[] rewardedAdUnitIds, PermissionCallback callback) {
        queryInfoAdapter.generateQueryInfo(context, interstitialAdUnitIds, rewardedAdUnitIds, callback);
    }

    /**
     * Shows the ad loaded for the ad unit; nothing happens when none is loaded.
     */
    public void showInterstitial(Activity activity, String adUnitId, String adId) {
        // Showing leaves the ad in the map; AndroidLauncher removes it when the ad is closed.
        LoadableAd ad = loadedAds.get(adUnitId);
        if (ad != null) {
            ad.show(activity);
        }
    }
}
