/*
 * Runs the game on Android and answers the game's platform calls (GameView) and the ad loader's
 * error reports (AdContext). onCreate first asks the ad adapter for query info signals for the two
 * ad units. Only when the signals arrive are the interstitial and the rewarded ad loaded, and each
 * removes its unit from ads.loadedAds and loads again when its ad is closed. Calls that touch
 * Android views go to the UI thread through runOnUiThread. Ad and billing results that change game
 * values go back to the render thread through Gdx.app.postRunnable. Most other view calls only
 * log.
 */
package com.renreto.shologuti;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.google.android.gms.ads.AdError;
import com.renreto.shologuti.util.Apps;

import billing.Billing;
import unnamed.AdCallback;
import unnamed.AdConfig;
import unnamed.AdContext;
import unnamed.AdQueryAdapter;
import unnamed.GameScreen;
import unnamed.GameView;
import unnamed.PermissionCallback;
import unnamed.RewardedListener;

/**
 * The launcher activity: runs the game on libGDX's Android backend and is its platform side.
 * Interstitial and rewarded ads load and show through AdQueryAdapter, with the collected query
 * info signals as their ad string.
 */
public class AndroidLauncher extends AndroidApplication implements GameView, AdContext {
    /**
     * Log tag for every message this activity writes.
     */
    static final String TAG = "Shologuti";
    /**
     * Ad unit ids, which are also the keys that showAd and isRewardReady look up in ads.loadedAds.
     */
    static final String INTERSTITIAL_UNIT = "interstitial";
    static final String REWARDED_UNIT = "rewarded";
    /**
     * Product id that buyNoAds passes to Billing.purchase.
     */
    static final String NO_ADS_SKU = "no_ads";

    public GameScreen game;
    public AdQueryAdapter ads;
    /**
     * Device signals from the query info step, sent as the ad string of every AdConfig; the field
     * is null until onSignalsCollected sets it.
     */
    public String adSignals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before requestPermissions, and the ad callbacks below use it
        // later.
        ads = new AdQueryAdapter(this);
        // Loading waits for this callback because each AdConfig carries the collected signals.
        ads.requestPermissions(this, new String[]{INTERSTITIAL_UNIT}, new String[]{REWARDED_UNIT},
                new PermissionCallback() {
                    @Override
                    public void onSignalsCollected(String deviceSignals) {
                        adSignals = deviceSignals;
                        loadInterstitial();
                        loadRewarded();
                    }

                    @Override
                    public void onSignalsCollectionFailed(String errorMsg) {
                        // On failure no ad is loaded here; requestRewardedAd can still start a
                        // rewarded load later, with adSignals still null.
                        Log.w(TAG, "ad signals: " + errorMsg);
                    }
                });
        // Passing this lets GameScreen reach the platform methods below; the desktop start passes
        // null instead.
        game = new GameScreen(this);
        initialize(game, new AndroidApplicationConfiguration());
    }

    void loadInterstitial() {
        // The listener type is shared with rewarded ads; for an interstitial only failures and
        // closing do anything.
        ads.loadInterstitial(this, new AdConfig(INTERSTITIAL_UNIT, adSignals), new RewardedListener() {
            @Override
            public void onUserEarnedReward() {
            }

            @Override
            public void onAdFailedToShow(int code, String message) {
                Log.w(TAG, "interstitial: " + message);
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdClosed() {
                // The shown ad is dropped before the reload, so showAd returns false for this unit
                // until a new ad is in the map.
                ads.loadedAds.remove(INTERSTITIAL_UNIT);
                loadInterstitial();
            }
        });
    }

    void loadRewarded() {
        ads.loadRewarded(this, new AdConfig(REWARDED_UNIT, adSignals), new RewardedListener() {
            @Override
            public void onUserEarnedReward() {
                // The reward is one more purchased undo, usable in the game that runs.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The stored count becomes getUndoCount() plus one, so 2 becomes 3. The
                        // running game's undoCount also grows by one, and the null check covers a
                        // reward earned while no game state exists.
                        game.setPurchasedUndoCount(game.getUndoCount() + 1);
                        if (game.state != null) {
                            game.state.undoCount++;
                        }
                    }
                });
            }

            @Override
            public void onAdFailedToShow(int code, String message) {
                Log.w(TAG, "rewarded: " + message);
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdClosed() {
                ads.loadedAds.remove(REWARDED_UNIT);
                loadRewarded();
            }
        });
    }

    /**
     * Returns whether an ad for the unit was loaded when asked. The show itself is posted to the
     * UI thread, so true does not mean the ad has appeared yet. showInterstitial shows whatever ad
     * is stored under the unit, rewarded ones included.
     */
    boolean showAd(final String adUnitId) {
        if (!ads.loadedAds.containsKey(adUnitId)) {
            return false;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ads.showInterstitial(AndroidLauncher.this, adUnitId, null);
            }
        });
        return true;
    }

    @Override
    public void handleError(AdError error) {
        Log.w(TAG, "ad error: " + error.getMessage());
    }

    @Override
    public void setPlaying(boolean playing) {
        Log.i(TAG, "playing: " + playing);
    }

    @Override
    public void setGameLoaded(boolean loaded) {
        Log.i(TAG, "game loaded: " + loaded);
    }

    @Override
    public void notifyBack() {
        Log.i(TAG, "back");
    }

    @Override
    public boolean isRewardReady() {
        // Ready means loaded and not yet closed, since onAdClosed removes the key.
        return ads.loadedAds.containsKey(REWARDED_UNIT);
    }

    @Override
    public void requestRewardedAd(boolean required, AdCallback callback) {
        loadRewarded();
    }

    @Override
    public void showRewardAd() {
        showAd(REWARDED_UNIT);
    }

    /**
     * Shows the same rewarded ad as showRewardAd; the undo is granted in onUserEarnedReward, not
     * here.
     */
    @Override
    public void claimReward() {
        showAd(REWARDED_UNIT);
    }

    @Override
    public void showBannerAd() {
        Log.i(TAG, "no banner ad unit");
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public void notifyProgress(int value) {
        Log.i(TAG, "progress: " + value);
    }

    /**
     * Without required, the result is showAd's: true only when an interstitial was loaded and its
     * showing was posted.
     */
    @Override
    public boolean tryShowInterstitial(boolean required) {
        // required only asks whether the rewarded video can be offered; nothing is shown then.
        return required ? isRewardReady() : showAd(INTERSTITIAL_UNIT);
    }

    @Override
    public Sprite getBoard() {
        return null;
    }

    @Override
    public void openNativeAd() {
    }

    @Override
    public void reset() {
        Log.i(TAG, "reset");
    }

    @Override
    public void notifyMessage(String message) {
        // The message is parsed as a URI and opened with an ACTION_VIEW intent; showRateUs sends
        // the store page this way.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message)));
    }

    @Override
    public void setMessageText(final String message) {
        // Toasts must be made on the UI thread, and runOnUiThread lets this be called from the
        // render thread or from a billing callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AndroidLauncher.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void notifyAppsLoaded(Apps apps) {
        Log.i(TAG, "apps loaded: " + apps.app_name);
    }

    @Override
    public void onInitializationComplete() {
        Log.i(TAG, "initialized");
    }

    @Override
    public void start() {
        Log.i(TAG, "start");
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop");
    }

    @Override
    public void undo() {
        Log.i(TAG, "undo");
    }

    @Override
    public void notifyEvent(String group, boolean scoreIncrement) {
        Log.i(TAG, "event: " + group + (scoreIncrement ? " +1" : ""));
    }

    @Override
    public void hint() {
        Log.i(TAG, "hint");
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void newGame() {
        Log.i(TAG, "new game");
    }

    @Override
    public void restart() {
        Log.i(TAG, "restart");
    }

    @Override
    public void onGameFinished() {
        Log.i(TAG, "game finished");
    }

    @Override
    public void notifyMusicChanged(boolean playing) {
        Log.i(TAG, "music: " + playing);
    }

    @Override
    public void showRateUs(boolean fromMenu) {
        // The store link is built from this app's package name.
        notifyMessage("market://details?id=" + getPackageName());
    }

    @Override
    public void buyNoAds() {
        // The result comes back through the listener. A completed purchase sets the game's no-ads
        // flag on the render thread; any other result only shows a toast.
        Billing.purchase(NO_ADS_SKU, new Billing.PurchaseListener() {
            @Override
            public void onPurchaseResult(String sku, boolean purchased) {
                if (purchased) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            game.setNoAdsPurchased(true);
                        }
                    });
                } else {
                    setMessageText("Purchase not completed");
                }
            }
        });
    }
}
