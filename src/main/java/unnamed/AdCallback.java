package unnamed;

/**
 * Handed to the view with a rewarded-ad request (GameScreen.requestRewardedAd); the view reports
 * the ad's outcome through it.
 */
public interface AdCallback {
}
