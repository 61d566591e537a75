/*
 * Queues a Runnable on Android's main looper; it runs later, even when it is posted from the main
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread.
 */
public class MainThread {

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
