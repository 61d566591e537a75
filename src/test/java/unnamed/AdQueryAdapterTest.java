/*
 * Drives AdQueryAdapter under Robolectric. requestPermissions stores query info per ad unit and
 * reports the combined signals once. Loads find that query info by unit and put a loader into
 * loadedAds. Shows report to the listener, recorded in events. Load failures reach only the error
 * consumer given to the constructor.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.AdError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdQueryAdapterTest {

    Context context = RuntimeEnvironment.getApplication();
    List<AdError> errors = new ArrayList<>();
    List<String> events = new ArrayList<>();
    /**
     * Every AdError from a load lands in errors.
     */
    AdQueryAdapter adapter = new AdQueryAdapter(errors::add);
    RewardedListener listener = new RewardedListener() {
        public void onAdFailedToShow(int code, String message) { events.add("failed"); }
        public void onAdImpression() { events.add("impression"); }
        public void onAdClosed() { events.add("closed"); }
        public void onUserEarnedReward() { events.add("reward"); }
    };

    /**
     * Asks for signals for one interstitial and one rewarded unit; idling delivers the callback,
     * and any collection failure fails the test.
     */
    void generate(String interstitialAdUnitId, String rewardedAdUnitId, List<String> signals) {
        adapter.requestPermissions(context, new String[] {interstitialAdUnitId},
                new String[] {rewardedAdUnitId}, new PermissionCallback() {
                    public void onSignalsCollected(String deviceSignals) { signals.add(deviceSignals); }
                    public void onSignalsCollectionFailed(String errorMsg) { fail(errorMsg); }
                });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void queryInfoIsStoredAndBothAdsLoadThroughItAndShow() {
        List<String> signals = new ArrayList<>();
        generate("inter", "reward", signals);
        assertEquals(1, signals.size());
        // The one signals string contains each unit's stored query.
        assertTrue(signals.get(0).contains(adapter.queryInfoStore.get("inter").getQuery()));
        assertTrue(signals.get(0).contains(adapter.queryInfoStore.get("reward").getQuery()));

        adapter.loadInterstitial(context, new AdConfig("inter", "bid-1"), listener);
        adapter.loadRewarded(context, new AdConfig("reward", "bid-2"), listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.loadedAds.get("inter") instanceof InterstitialLoader);
        assertTrue(adapter.loadedAds.get("reward") instanceof RewardedLoader);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.showInterstitial(activity, "inter", "bid-1");
        // A second show of the same interstitial reports "failed": the ad is used up by the first
        // show.
        adapter.showInterstitial(activity, "inter", "bid-1");
        // The rewarded unit, shown through the same call, plays as rewarded and adds "reward"
        // before "closed".
        adapter.showInterstitial(activity, "reward", "bid-2");
        assertEquals(List.of("impression", "closed", "failed", "impression", "reward", "closed"), events);
        // Show failures go to the listener, never to the error consumer.
        assertTrue(errors.isEmpty());
    }

    @Test
    public void loadsWithoutQueryInfoOrWithoutAnAdReportToTheAdContextOnly() {
        // No query is stored for "missing", so the load fails with QUERY_NOT_FOUND naming that
        // unit.
        adapter.loadInterstitial(context, new AdConfig("missing", "bid"), listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdErrors.QUERY_NOT_FOUND, errors.get(0).getCode());
        assertTrue(errors.get(0).getMessage().contains("missing"));

        generate("inter", "reward", new ArrayList<>());
        // A stored query with an empty bid still fails, giving the second error, and nothing is
        // loaded or shown.
        adapter.loadRewarded(context, new AdConfig("reward", ""), listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, errors.size());
        assertTrue(adapter.loadedAds.isEmpty());
        assertTrue(events.isEmpty());
    }
}
