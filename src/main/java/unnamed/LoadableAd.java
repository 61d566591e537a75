/*
 * Two-step contract: load reports through adLoadListener, then show displays the ad on an
 * activity.
 */
package unnamed;

import android.app.Activity;

/**
 * An ad that is loaded, then shown.
 */
public interface LoadableAd {

    void load(AdLoadListener adLoadListener);

    void show(Activity activity);
}
