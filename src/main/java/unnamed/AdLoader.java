package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Ad loader API
 */
public interface AdLoader {

    /**
     * Loads an interstitial ad
     */
    void loadInterstitial(Context context, AdConfig config, AdShowListener adShowListener);

    /**
     * Loads a rewarded ad
     */
    void loadRewarded(Context context, AdConfig config, RewardedListener rewardedListener);


    /**
     * Returns nothing. The caller learns the outcome only through callback.
     */
    void requestPermissions(Context context, String[] permissionIds,
                            String[] extras, PermissionCallback callback);

    /**
     * Shows an ad
     */
    void showInterstitial(Activity activity, String adUnitId, final String adId);
}
