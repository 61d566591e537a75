/*
 * AndroidLauncher implements this by logging the error's message.
 */
package unnamed;

import com.google.android.gms.ads.AdError;

/**
 * Hears the errors of ad loads.
 */
public interface AdContext {

    void handleError(AdError error);
}
