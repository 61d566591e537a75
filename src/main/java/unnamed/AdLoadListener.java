/*
 * Callback with no arguments, called once an ad is ready to show.
 */
package unnamed;

/**
 * Hears that an ad has loaded.
 */
public interface AdLoadListener {

    void onAdLoaded();
}
