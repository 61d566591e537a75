// Stand-in for the Google Mobile Ads SDK's query AdInfo (an ad service that can't be had here): a
// query info paired with the ad string answered for it.
package com.google.android.gms.ads.query;

public class AdInfo {

    private final QueryInfo queryInfo;
    private final String adString;

    public AdInfo(QueryInfo queryInfo, String adString) {
        this.queryInfo = queryInfo;
        this.adString = adString;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    public String getAdString() {
        return adString;
    }
}
