/*
 * Each call builds a new default AdRequest with no extras.
 */
package unnamed;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the requests that query info is generated for.
 */
public class AdRequestFactory {

    public AdRequest buildRequest() {
        return new AdRequest.Builder().build();
    }
}
