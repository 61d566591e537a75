package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;

/**
 * Loads ads using the query info.
 */
public abstract class AdQueryLoader implements LoadableAd {

    // The {@link Context} used to load the ad.
    public Context context;

    // The ad configuration.
    public AdConfig adConfig;

    // The query info used for the ads load request.
    public QueryInfo queryInfo;

    // The listener notified of load errors.
    public AdContext listener;

    /**
     * Nothing is checked here. adConfig is read on both paths of loadAd, so it must not be null.
     */
    public AdQueryLoader(Context context, AdConfig adConfig, QueryInfo queryInfo, AdContext listener) {
        this.context = context;
        this.adConfig = adConfig;
        this.queryInfo = queryInfo;
        this.listener = listener;
    }

    /**
     * Loads an ad built from the query info, or reports an error when there is none.
     *
     * @param loadListener the ad load listener
     */
    @Override
    public void load(AdLoadListener loadListener) {
        // With no queryInfo, no request is sent. The error goes to the AdContext listener, and
        // loadListener is not called.
        if (queryInfo != null) {
            // The request pairs queryInfo with the ad string taken from adConfig.
            AdInfo adInfo = new AdInfo(queryInfo, adConfig.getAdString());
            AdRequest adRequest = new AdRequest.Builder().setAdInfo(adInfo).build();
            sendRequest(loadListener, adRequest);
        } else {
            listener.handleError(AdErrors.queryNotFoundError(adConfig));
        }
    }

    /**
     * Sends the request to load an ad.
     *
     * @param request          The {@link AdRequest} instance for the ad to be loaded.
     * @param adLoadListener the ad load listener
     */
    public abstract void sendRequest(AdLoadListener adLoadListener, AdRequest request);

}
