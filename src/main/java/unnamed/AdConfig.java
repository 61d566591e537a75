/*
 * Value holder for the ad adapter's load calls; AndroidLauncher builds one per load from the unit
 * id and the collected signals.
 */
package unnamed;

/**
 * One ad to load: its ad unit id and the ad string answered for the unit's query info.
 */
public class AdConfig {

    public String adUnitId;
    public String adString;

    public AdConfig(String adUnitId, String adString) {
        this.adUnitId = adUnitId;
        this.adString = adString;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdString() {
        return adString;
    }
}
