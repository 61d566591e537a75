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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidApplication.class,
        instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

    /** Robolectric has no EGL, so libGDX's Android graphics cannot come up: keep the listener. */
    @Implements(AndroidApplication.class)
    public static class ShadowAndroidApplication extends ShadowActivity {
        static ApplicationListener listener;

        @Implementation
        protected void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
            ShadowAndroidApplication.listener = listener;
        }
    }

    @Test
    public void launcherStartsTheGameAndDoesItsPlatformWork() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(launcher.game, ShadowAndroidApplication.listener);
        assertSame(launcher, ((GameScreen) ShadowAndroidApplication.listener).view);

        launcher.setMessageText("Undo not possible!");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Undo not possible!", ShadowToast.getTextOfLatestToast());

        launcher.notifyMessage("https://example.org/more");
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
}
