package unnamed;

import com.google.android.gms.ads.query.QueryInfo;

/**
 * Hears each answered query info request of one batch.
 */
public interface AdRequestCallback {

    /**
     * @param queryInfo the generated query info, or null when the generation failed
     */
    void onRequestDone(String adUnitId, QueryInfo queryInfo);
}
