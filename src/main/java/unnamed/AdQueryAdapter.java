/*
 * Loads interstitial and rewarded ads for an ad unit. Each call looks up the stored query info for
 * the unit and builds a loader around it and the inherited handler. It then starts the load on the
 * main thread. Only after the loader reports onAdLoaded is it put into loadedAds under the unit
 * id.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;

public class AdQueryAdapter extends AdQueryBase implements AdLoader
{

    public QueryInfoStore<QueryInfo> queryInfoStore;

    public AdQueryAdapter(AdContext adContext)
    {
        super(adContext);
        // queryInfoAdapter receives this same store, so query info it writes is what the load
        // methods later read by ad unit id.
        queryInfoStore  = new QueryInfoStore<>();
        queryInfoAdapter = new QueryInfoAdapter(queryInfoStore);
    }

    @Override
    public void loadInterstitial(Context context, final AdConfig config, AdShowListener listener)
    {
        // The query info is read here, on the calling thread when the load is requested, not later
        // when the posted task runs.
        final InterstitialLoader loader = new InterstitialLoader(
                context, queryInfoStore.get(config.getAdUnitId()),
                config, handler, listener);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                loader.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        loadedAds.put(config.getAdUnitId(), loader);
                    }
                });
            }
        });
    }

    @Override
    public void loadRewarded(Context context, final AdConfig config, RewardedListener listener)
    {
        final RewardedLoader loader = new RewardedLoader(context,
                queryInfoStore.get(config.getAdUnitId()),
                config, handler, listener);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                loader.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        loadedAds.put(config.getAdUnitId(), loader);
                    }
                });
            }
        });
    }

}
