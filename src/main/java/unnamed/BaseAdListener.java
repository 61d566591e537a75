package unnamed;

/**
 * What every ad listener hears.
 */
public interface BaseAdListener {

    /**
     * Called when the shown ad has been closed.
     */
    void onAdClosed();
}
