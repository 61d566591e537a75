/*
 * Runs submitted tasks one at a time, in submission order, on the delegate executor. Each task is
 * wrapped so that when it finishes it starts the next queued one; activeTask is null only while
 * the executor is idle.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor
        {
            public final Executor delegate;
            public final ArrayDeque<Runnable> taskQueue = new ArrayDeque<>();

            public Runnable activeTask;

            public SerialExecutor(Executor executor) { this.delegate = executor; }

            public synchronized void scheduleNext() {
                Runnable r = taskQueue.poll();
                activeTask = r;
                if (r!= null) {
                    delegate.execute(r);
                }
            }
        @Override
        public synchronized void execute(final Runnable r)
        {
            taskQueue.offer(new Runnable() {
                @Override
                public void run()
                {
                try {
                r.run();
            } finally {
                // Running this in finally means a task that throws still hands control to the next
                // queued task.
                scheduleNext();
            }
        }
    });
        // While a task is active, the new one only waits in the queue; the running task's wrapper
        // starts it later.
        if (activeTask == null)
        {
            scheduleNext();
        }
    }
}
