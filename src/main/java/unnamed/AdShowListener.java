package unnamed;

/**
 * A listener to notify implementers of the status of shown ad.
 */
public interface AdShowListener extends BaseAdListener {
    /**
     * Called when the ad failed to show.
     *
     * @param code    The error code.
     * @param message A {@link String} describing the error.
     */
    void onAdFailedToShow(int code, String message);

    /**
     * Called when the ad impression has been recorded.
     */
    void onAdImpression();

}
