/*
 * isInterstitial selects the ad format; QueryInfoAdapter passes true for interstitial units and
 * false for rewarded ones.
 */
package unnamed;

import android.content.Context;

/**
 * Generates the query info of one ad unit. The result reaches requestCallback and propertyBag.
 */
public interface QueryInfoGenerator {

    void generateQueryInfo(Context context, String adUnitId, boolean isInterstitial,
                           AdRequestCallback requestCallback, PropertyBag propertyBag);
}
