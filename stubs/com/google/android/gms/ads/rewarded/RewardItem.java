// Stand-in for the Google Mobile Ads SDK's RewardItem (an ad service that can't be had here): the
// reward a watched rewarded ad grants; the app reads none of its fields.
package com.google.android.gms.ads.rewarded;

/**
 * The SDK's RewardItem has getAmount and getType; this stub's has neither.
 */
public interface RewardItem {
}
