/*
 * Checks that SerialExecutor hands one task at a time to the executor it wraps. The next task is
 * handed on only when the running one ends, even if that task throws, and a task submitted while
 * nothing is queued is handed on at once.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class SerialExecutorTest {

    @Test
    public void runsOneTaskAtATimeInOrderAndGoesOnAfterAThrow() {
        final List<Runnable> handed = new ArrayList<>();
        final List<String> ran = new ArrayList<>();
        SerialExecutor executor = new SerialExecutor(handed::add);
        executor.execute(() -> { ran.add("a"); throw new IllegalStateException("a fails"); });
        executor.execute(() -> ran.add("b"));
        executor.execute(() -> ran.add("c"));
        // Three submissions, but only a is handed on; b and c wait in SerialExecutor's queue.
        assertEquals(1, handed.size());
        try {
            handed.get(0).run();
            fail();
        } catch (IllegalStateException expected) {
        }
        // a's exception still reached the caller, yet b was handed on as a ended.
        assertEquals(2, handed.size());
        handed.get(1).run();
        handed.get(2).run();
        assertEquals(Arrays.asList("a", "b", "c"), ran);
        executor.execute(() -> ran.add("d"));
        assertEquals(4, handed.size());
    }
}
