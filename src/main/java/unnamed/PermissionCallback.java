/*
 * Receives the collected device signals as a string, or a failure message.
 */
package unnamed;

public interface PermissionCallback {

    void onSignalsCollected(String deviceSignals);
    void onSignalsCollectionFailed(String errorMsg);
}
