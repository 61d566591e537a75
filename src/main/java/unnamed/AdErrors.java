/*
 * Builds AdError values for a failure found before any ad request, with a fixed code and domain.
 */
package unnamed;

import com.google.android.gms.ads.AdError;

/**
 * The errors the ad loaders raise themselves.
 */
public class AdErrors {

    /**
     * The domain tells these errors apart from the ad SDK's own.
     */
    public static final String DOMAIN = "unnamed.AdQueryAdapter";

    public static final int QUERY_NOT_FOUND = 1;

    public static AdError queryNotFoundError(AdConfig config) {
        return new AdError(QUERY_NOT_FOUND,
                "No query info was generated for ad unit " + config.getAdUnitId(), DOMAIN);
    }
}
