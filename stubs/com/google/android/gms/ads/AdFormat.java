// Stand-in for the Google Mobile Ads SDK's ad formats (an ad service that can't be had here).
package com.google.android.gms.ads;

/**
 * Only two values; the SDK's AdFormat also has BANNER, NATIVE and others.
 */
public enum AdFormat {
    INTERSTITIAL,
    REWARDED
}
