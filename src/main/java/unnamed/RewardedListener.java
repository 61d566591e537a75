package unnamed;

/**
 * A listener to the shown rewarded ad, which also hears the reward.
 */
public interface RewardedListener extends AdShowListener {

    /**
     * Called when the user has watched the ad and earned its reward.
     */
    void onUserEarnedReward();
}
