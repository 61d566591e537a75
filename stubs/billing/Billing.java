// Stand-in: the app store's billing service, which cannot be had here. Every purchase it is asked
// for answers unpaid.
package billing;

public final class Billing {

    public interface PurchaseListener {
        void onPurchaseResult(String sku, boolean purchased);
    }

    private Billing() {
    }

    public static void purchase(String sku, PurchaseListener listener) {
        listener.onPurchaseResult(sku, false);
    }
}
