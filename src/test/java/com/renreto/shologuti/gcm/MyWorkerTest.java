/*
 * Serves one PNG from a JDK HttpServer on the loopback address and runs MyWorker directly on a
 * single-thread executor with a title, message and image URL. A loaded image must produce a
 * big-picture notification with the message as summary. A path the server does not serve must fall
 * back to a big-text notification. Either way the worker's result must be success.
 */
package com.renreto.shologuti.gcm;

import static org.junit.Assert.*;

import android.app.Notification;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyWorkerTest {

    Context context = RuntimeEnvironment.getApplication();
    ExecutorService background = Executors.newSingleThreadExecutor();
    HttpServer images;

    @Before
    public void serveAnImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 8×8 image encoded once; the handler sends the same bytes on every request.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 picks a free port, and the URL is later built from it.
        images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/img.png", exchange -> {
            // The declared length equals the PNG size, so the body is sent as fixed length.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
    }

    @After
    public void stop() {
        images.stop(0);
        // Stops the executor that ran doWork, so each test's thread ends.
        background.shutdown();
    }

    Notification runWorker(String imagePath) throws Exception {
        String url = "http://127.0.0.1:" + images.getAddress().getPort() + imagePath;
        Data input = new Data.Builder().putString("title", "Look").putString("message", "New board").putString("img", url).build();
        MyWorker worker = TestWorkerBuilder.from(context, MyWorker.class, background).setInputData(input).build();
        // doWork runs off the test thread, and the test waits at most 30 s for it.
        assertEquals(ListenableWorker.Result.success(), background.submit(worker::doWork).get(30, TimeUnit.SECONDS));
        return MyFirebaseMessagingServiceTest.onlyNotification(context);
    }

    @Test
    public void loadedImageShowsBigPictureNotification() throws Exception {
        Notification notification = runWorker("/img.png");
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("New board", notification.extras.getString(Notification.EXTRA_SUMMARY_TEXT));
    }

    @Test
    public void imageThatCannotLoadFallsBackToTextNotification() throws Exception {
        // There is no context for this path, so the server answers 404 and the worker falls back
        // to text.
        Notification notification = runWorker("/missing.png");
        assertEquals(Notification.BigTextStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("New board", notification.extras.getString(Notification.EXTRA_BIG_TEXT));
    }
}
