// Stand-in for the Google Mobile Ads SDK's QueryInfoGenerationCallback (an ad service that can't
// be had here): hears the generated query info, or why there is none.
package com.google.android.gms.ads.query;

public abstract class QueryInfoGenerationCallback {

    public abstract void onSuccess(QueryInfo queryInfo);

    public abstract void onFailure(String errorMessage);
}
