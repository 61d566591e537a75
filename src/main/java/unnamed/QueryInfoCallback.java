/*
 * Passes one ad unit's generation result to the two receivers held in a CallbackPair. The second,
 * the PropertyBag, records the query or the error. The first, the AdRequestCallback, is then told
 * that the unit is done.
 */
package unnamed;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

/**
 * Answers one ad unit's query info generation: the query goes into the PropertyBag under the ad
 * unit id (an error becomes the bag's name), and the AdRequestCallback hears the query info.
 */
public class QueryInfoCallback extends QueryInfoGenerationCallback {

    public String adUnitId;
    public CallbackPair<AdRequestCallback, PropertyBag> callbacks;

    public QueryInfoCallback(String adUnitId, CallbackPair<AdRequestCallback, PropertyBag> callbacks) {
        this.adUnitId = adUnitId;
        this.callbacks = callbacks;
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        callbacks.second.put(adUnitId, queryInfo.getQuery());
        callbacks.first.onRequestDone(adUnitId, queryInfo);
    }

    @Override
    public void onFailure(String errorMessage) {
        callbacks.second.setName(errorMessage);
        // Passing null tells the request callback that this unit failed, while still counting it
        // as answered.
        callbacks.first.onRequestDone(adUnitId, null);
    }
}
