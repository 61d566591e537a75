/*
 * Lists what the game asks of its host platform. Every call goes one way except isRewardReady,
 * isReady, isBusy, tryShowInterstitial and getBoard, which return an answer. What each call does
 * rests on the implementing class, so this interface fixes only the names and argument types.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.renreto.shologuti.util.Apps;

/**
 * The platform side of the game: messages, links, events, ads, billing and exit. GameScreen hands
 * every platform request to it and skips the call when no view is set (the desktop start).
 */
public interface GameView {
    void setPlaying(boolean playing);

    void setGameLoaded(boolean loaded);

    void notifyBack();

    boolean isRewardReady();

    void requestRewardedAd(boolean required, AdCallback callback);

    void showRewardAd();

    void claimReward();

    void showBannerAd();

    /** True while the banner ad is loaded and shown at the bottom of the screen. */
    boolean isReady();

    boolean isBusy();

    void notifyProgress(int value);

    boolean tryShowInterstitial(boolean required);

    /** The native ad's sprite, or null while none is loaded. */
    Sprite getBoard();

    void openNativeAd();

    void reset();

    /** Opens the link given as message. */
    void notifyMessage(String message);

    /** Shows a short text message over the game. */
    void setMessageText(String message);

    void notifyAppsLoaded(Apps apps);

    void onInitializationComplete();

    void start();

    void stop();

    void undo();

    void notifyEvent(String group, boolean scoreIncrement);

    void hint();

    void exit();

    void newGame();

    void restart();

    void onGameFinished();

    void notifyMusicChanged(boolean playing);

    void showRateUs(boolean fromMenu);

    /** Starts the no-ads purchase through the platform's billing. */
    void buyNoAds();
}
