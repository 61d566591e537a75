/*
 * Fans out query info generation, one request per ad unit, and counts the answers back in. A
 * shared PropertyBag gathers each unit's query or error, and the store receives each successful
 * QueryInfo. The callback fires once the count reaches zero.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;

import org.json.JSONObject;

/**
 * Generates the query info of a batch of ad units and keeps each in the store the loaders read.
 */
public class QueryInfoAdapter {

    public QueryInfoStore<QueryInfo> queryInfoStore;

    public QueryInfoGenerator queryInfoGenerator;

    public QueryInfoAdapter(QueryInfoStore<QueryInfo> queryInfoStore) {
        this.queryInfoStore = queryInfoStore;
        // The generator is always an AdQueryInfoLoader with a new AdRequestFactory; only the store
        // comes from the caller.
        queryInfoGenerator = new AdQueryInfoLoader(new AdRequestFactory());
    }

    /**
     * Once every ad unit has answered, the callback hears their queries by ad unit id as JSON, or
     * the error when a generation failed.
     */
    public void generateQueryInfo(Context context, final String[] interstitialAdUnitIds,
                                  final String[] rewardedAdUnitIds, final PermissionCallback callback) {
        final PropertyBag propertyBag = new PropertyBag();
        AdRequestCallback requestCallback = new AdRequestCallback() {
            // Example: two interstitial ids and one rewarded id start the count at 3, and the
            // third answer fires the callback.
            int pending = interstitialAdUnitIds.length + rewardedAdUnitIds.length;

            @Override
            public void onRequestDone(String adUnitId, QueryInfo queryInfo) {
                // A failed unit arrives as null; it is left out of the store but still counts
                // down.
                if (queryInfo != null) {
                    queryInfoStore.put(adUnitId, queryInfo);
                }
                if (--pending == 0) {
                    // Any failure makes the bag's name non-null, so the whole batch is reported as
                    // failed even if other units succeeded.
                    if (propertyBag.getName() != null) {
                        callback.onSignalsCollectionFailed(propertyBag.getName());
                    } else {
                        callback.onSignalsCollected(new JSONObject(propertyBag.getValues()).toString());
                    }
                }
            }
        };
        // With both arrays empty no request is made, so the callback is never called.
        for (String adUnitId : interstitialAdUnitIds) {
            queryInfoGenerator.generateQueryInfo(context, adUnitId, true, requestCallback, propertyBag);
        }
        for (String adUnitId : rewardedAdUnitIds) {
            queryInfoGenerator.generateQueryInfo(context, adUnitId, false, requestCallback, propertyBag);
        }
    }
}
