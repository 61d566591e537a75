/*
 * Wraps one Google Mobile Ads rewarded ad: sendRequest loads it for the configured ad unit and
 * keeps it, and show displays it. Load errors go to the AdContext listener. Show events and the
 * earned reward go to rewardedListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Loads a rewarded ad through its query info, and shows it.
 */
public class RewardedLoader extends AdQueryLoader {

    public RewardedListener rewardedListener;

    public RewardedAd rewardedAd;

    public RewardedLoader(Context context, QueryInfo queryInfo, AdConfig adConfig,
                          AdContext listener, RewardedListener rewardedListener) {
        super(context, adConfig, queryInfo, listener);
        this.rewardedListener = rewardedListener;
    }

    @Override
    public void sendRequest(final AdLoadListener adLoadListener, AdRequest request) {
        RewardedAd.load(context, adConfig.getAdUnitId(), request, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                // The ad is kept before the load is reported, so a show started from onAdLoaded
                // finds it.
                rewardedAd = ad;
                adLoadListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                listener.handleError(loadAdError);
            }
        });
    }

    /**
     * Needs a completed load first, because rewardedAd is null until onAdLoaded runs.
     */
    @Override
    public void show(Activity activity) {
        rewardedAd.setFullScreenContentCallback(new AdShowCallback(rewardedListener));
        // The RewardItem's type and amount are dropped; the listener only hears that a reward was
        // earned.
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                rewardedListener.onUserEarnedReward();
            }
        });
    }
}
