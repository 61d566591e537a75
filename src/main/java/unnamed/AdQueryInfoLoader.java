package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

/**
 * Generates query info for an ad unit. It builds an AdRequest from the factory, picks the ad
 * format and hands both to QueryInfo.generate. The result comes back through a QueryInfoCallback
 * tagged with the unit id and carrying the caller's callback and property bag.
 */
public class AdQueryInfoLoader extends QueryInfoBase implements QueryInfoGenerator
{

    public AdRequestFactory requestFactory;


    public AdQueryInfoLoader(AdRequestFactory requestFactory)
    {
        this.requestFactory = requestFactory;
    }

    @Override
    public void generateQueryInfo(Context context, String adUnitId, boolean isInterstitial,
                                  AdRequestCallback requestCallback,
                                  PropertyBag propertyBag)
    {
        AdRequest request = requestFactory.buildRequest();
        // Any false value selects REWARDED, so only these two formats are ever requested.
        AdFormat adFormat = isInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED;
        QueryInfo.generate(context, adFormat, request,
                new QueryInfoCallback(adUnitId, new CallbackPair<>(requestCallback, propertyBag)));
    }

}
