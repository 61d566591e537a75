/*
 * Starts AndroidLauncher under Robolectric with a shadow that captures the listener handed to
 * libGDX instead of bringing up its graphics. The first test checks that the launcher wires the
 * game with itself as view and does its platform work: toasts, opening links, ad state, the
 * purchase toast and exit. The second test runs that game headless through the HeadlessGameTest
 * harness and drives an undo at zero undos, with and without a loaded rewarded ad.
 */
package com.renreto.shologuti;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.GameScreen;
import unnamed.HeadlessGameTest;
import unnamed.NewGameScreen;
import unnamed.VideoAdDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidApplication.class,
        instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest extends HeadlessGameTest {

    /** Robolectric has no EGL, so libGDX's Android graphics cannot come up: keep the listener. */
    @Implements(AndroidApplication.class)
    public static class ShadowAndroidApplication extends ShadowActivity {
        /**
         * Static, so each test's create overwrites the listener the previous test left here.
         */
        static ApplicationListener listener;

        @Implementation
        protected void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
            // Only records the listener; nothing of libGDX's Android backend is started.
            ShadowAndroidApplication.listener = listener;
        }
    }

    @Test
    public void launcherStartsTheGameAndDoesItsPlatformWork() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
        // Runs the work the launcher posted to the main thread during create.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(launcher.game, ShadowAndroidApplication.listener);
        assertSame(launcher, ((GameScreen) ShadowAndroidApplication.listener).view);

        launcher.setMessageText("Undo not possible!");
        // The toast is posted to the main thread, so the looper must run before the text can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Undo not possible!", ShadowToast.getTextOfLatestToast());

        launcher.notifyMessage("https://example.org/more");
        // A message that is a link starts an ACTION_VIEW activity with the text as its data.
        Intent link = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/more", link.getDataString());

        assertTrue(launcher.isRewardReady());
        assertTrue(launcher.tryShowInterstitial(false));

        launcher.buyNoAds();
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());

        launcher.exit();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void atZeroUndosTheVideoIsOfferedOnlyWhenARewardedAdIsLoaded() throws Exception {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Kept so the last assertion can prove the interstitial entry is still the same object.
        Object interstitial = launcher.ads.loadedAds.get(AndroidLauncher.INTERSTITIAL_UNIT);
        launch(launcher.game);
        onRender(() -> {
            new NewGameScreen(game).startGame(false, "easy");
            return null;
        });
        waitFor(() -> game.state.undoStack != null && game.state.inputReady);
        // With the count at zero, the undo tap takes the no-undo path.
        onRender(() -> game.state.undoCount = 0);

        tapUndo();
        VideoAdDialog offer = onRender(() -> shown(VideoAdDialog.class));
        assertNotNull("a rewarded ad is loaded: the offer", offer);
        waitFor(() -> offer.isActive);
        // Yes hides the offer and asks the view for the video; the reward comes back through the
        // main looper, so the looper is idled before waiting for the count of 1.
        tap(offer.stage, "rate_yes");
        waitFor(() -> shown(VideoAdDialog.class) == null);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> game.state.undoCount == 1);

        // With no rewarded ad loaded, the same tap gives a toast instead of the dialog.
        launcher.ads.loadedAds.remove(AndroidLauncher.REWARDED_UNIT);
        onRender(() -> game.state.undoCount = 0);
        tapUndo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Video Ad is not available!", ShadowToast.getTextOfLatestToast());
        assertNull(onRender(() -> shown(VideoAdDialog.class)));
        // The same object means no interstitial was shown as a fallback.
        assertSame("no interstitial played", interstitial, launcher.ads.loadedAds.get(AndroidLauncher.INTERSTITIAL_UNIT));
    }
}
