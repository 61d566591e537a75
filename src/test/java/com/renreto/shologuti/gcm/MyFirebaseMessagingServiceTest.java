/*
 * Feeds data-only RemoteMessages to MyFirebaseMessagingService and reads back what it posted. A
 * plain message must open the launcher with its data, a redirect message must open its link, and
 * an image message must be handed to MyWorker. New tokens are sent to a local TokenServer and kept
 * in the "fcm" preferences only when the server accepts them. onlyNotification is shared with
 * MyWorkerTest.
 */
package com.renreto.shologuti.gcm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.messaging.RemoteMessage;
import com.renreto.shologuti.AndroidLauncher;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tokenserver.TokenServer;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * JUnit builds a fresh instance per test, so every test gets a new service and reads the same
     * "fcm" preferences file through it.
     */
    MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
    SharedPreferences prefs = service.getSharedPreferences("fcm", 0);
    TokenServer tokenServer;

    @After
    public void stopTokenServer() {
        // Only the token tests start a server; the field stays null in the others.
        if (tokenServer != null) {
            tokenServer.stop();
        }
    }

    /**
     * Takes keys and values in alternating order: message("title", "A", "message", "B") gives two
     * data entries. An odd count throws on the missing value.
     */
    static RemoteMessage message(String... keysAndValues) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            builder.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        return builder.build();
    }

    /**
     * Fails unless exactly one notification was posted, then returns it.
     */
    static Notification onlyNotification(Context context) {
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    public void dataMessagePostsTextNotificationThatOpensTheLauncher() {
        service.onMessageReceived(message("title", "Your turn", "message", "Come back"));
        Notification notification = onlyNotification(service);
        assertEquals("Your turn", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AndroidLauncher.class.getName(), opens.getComponent().getClassName());
        // The data extra holds the message data as serialized text, so the title key appears
        // quoted.
        assertTrue(opens.getStringExtra("data").contains("\"title\":\"Your turn\""));
    }

    @Test
    public void redirectMessageOpensTheLink() {
        service.onMessageReceived(message("title", "New", "message", "Rate us", "redirect", "market://details?id=x"));
        Intent opens = shadowOf(onlyNotification(service).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("market://details?id=x", opens.getDataString());
        // Without a component, the intent is resolved by its action and link alone.
        assertNull(opens.getComponent());
    }

    @Test
    public void imageMessageEnqueuesTheWorker() throws Exception {
        // The test WorkManager must exist before the service enqueues. Only the enqueued work is
        // checked, found by its tag, whatever the worker does with the image.
        WorkManagerTestInitHelper.initializeTestWorkManager(service);
        service.onMessageReceived(message("title", "Look", "img", "http://127.0.0.1:9/none.png"));
        List<WorkInfo> work = WorkManager.getInstance(service).getWorkInfosByTag(MyWorker.class.getName()).get();
        assertEquals(1, work.size());
    }

    /**
     * Sends the token, then waits up to 500 × 10 ms for the service to post its result to the main
     * looper, and runs what was posted.
     */
    void newToken(String token) throws InterruptedException {
        service.onNewToken(token);
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && mainLooper.isIdle(); i++) {
            Thread.sleep(10);
        }
        mainLooper.idle();
    }

    @Test
    public void newTokenIsAddedThenUpdatedAndNotSentAgainWhenUnchanged() throws Exception {
        tokenServer = new TokenServer();
        tokenServer.start();
        newToken("first");
        assertEquals("first", tokenServer.getToken(service.getPackageName()));
        assertEquals("first", prefs.getString("token", ""));

        // Repeating the stored token is not sent again: the total of 2 requests counts only
        // "first" and "second".
        service.onNewToken("first");
        newToken("second");
        assertEquals("second", tokenServer.getToken(service.getPackageName()));
        assertEquals("second", prefs.getString("token", ""));
        assertEquals(2, tokenServer.getRequestCount());
    }

    @Test
    public void tokenIsKeptOnlyWhenTheServerAnswersSuccess() throws Exception {
        tokenServer = new TokenServer();
        tokenServer.start();
        // A stored token the server does not know makes the next request fail; the preference
        // keeps the old value and the server holds nothing for the package.
        prefs.edit().putString("token", "unknown-to-server").apply();
        newToken("second");
        assertEquals(1, tokenServer.getRequestCount());
        assertNull(tokenServer.getToken(service.getPackageName()));
        assertEquals("unknown-to-server", prefs.getString("token", ""));
    }
}
