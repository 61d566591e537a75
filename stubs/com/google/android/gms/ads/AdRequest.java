// Stand-in for the Google Mobile Ads SDK's AdRequest (an ad service that can't be had here). A
// request may carry an AdInfo (query info plus the ad string answered for it); the stand-in's
// loads read it: an ad of the query info's format with a non-empty ad string loads, anything else
// fails.
package com.google.android.gms.ads;

import com.google.android.gms.ads.query.AdInfo;

public class AdRequest {

    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final AdInfo adInfo;

    private AdRequest(Builder builder) {
        adInfo = builder.adInfo;
    }

    /** Returns why this request can't load an ad of the given format, or null when it can. */
    public LoadAdError checkLoad(AdFormat format) {
        // In this stub a request without ad info never fills, while in the SDK an ordinary request
        // carries no ad info and the ad server decides.
        if (adInfo == null) {
            return new LoadAdError(ERROR_CODE_NO_FILL, "No ad info in the request: no fill.", ERROR_DOMAIN);
        }
        if (adInfo.getQueryInfo().getFormat() != format) {
            return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "The query info was generated for "
                    + adInfo.getQueryInfo().getFormat() + ", not " + format + ".", ERROR_DOMAIN);
        }
        if (adInfo.getAdString() == null || adInfo.getAdString().isEmpty()) {
            return new LoadAdError(ERROR_CODE_NO_FILL, "Empty ad string: no fill.", ERROR_DOMAIN);
        }
        return null;
    }

    public static class Builder {

        private AdInfo adInfo;

        public Builder setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
