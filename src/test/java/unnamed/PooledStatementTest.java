/*
 * Tests PooledStatement's static pool, keyed by capacity. Bindings are copied out in column order
 * whatever order they were set in, obtain takes and removes the smallest pooled statement that is
 * big enough, and release caps the pool's size. The pool is cleared before each test because it is
 * static and outlives test instances.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

public class PooledStatementTest {

    @Before
    public void emptyPool() {
        PooledStatement.pool.clear();
    }

    @Test
    public void bindingsOfEveryTypeAreCopiedInOrder() {
        // Columns are 1-based. They are bound here in the order 4, 1, 5, 2, 3, yet copied out as 1
        // to 5.
        PooledStatement statement = PooledStatement.obtain("SELECT * FROM t WHERE a=? AND b=? AND c=? AND d=? AND e=?", 5);
        statement.bindString(4, "four");
        statement.bindNull(1);
        statement.bindBlob(5, new byte[] {7});
        statement.bindLong(2, 42L);
        statement.bindDouble(3, 1.5);
        final List<String> copied = new ArrayList<>();
        statement.copyBindingsTo(new SqlBinder() {
            public void bindNull(int col) { copied.add(col + " null"); }
            public void bindLong(int col, long v) { copied.add(col + " " + v); }
            public void bindDouble(int col, double v) { copied.add(col + " " + v); }
            public void bindString(int col, String v) { copied.add(col + " " + v); }
            public void bindBlob(int col, byte[] v) { copied.add(col + " " + Arrays.toString(v)); }
        });
        assertEquals(Arrays.asList("1 null", "2 42", "3 1.5", "4 four", "5 [7]"), copied);
        assertTrue(statement.getSql().startsWith("SELECT"));
    }

    @Test
    public void obtainTakesTheSmallestPooledStatementThatFits() {
        new PooledStatement(2).release();
        PooledStatement five = new PooledStatement(5);
        five.release();
        new PooledStatement(9).release();
        // With 2, 5 and 9 pooled, a need of 4 skips 2 and takes 5, the smallest that fits, which
        // leaves 2 and 9.
        assertSame(five, PooledStatement.obtain("q", 4));
        assertFalse(PooledStatement.pool.containsKey(5));
        // No pooled statement holds 10, so a new one of exactly that capacity is made and the pool
        // stays at 2.
        PooledStatement fresh = PooledStatement.obtain("q", 10);
        assertEquals(10, fresh.capacity);
        assertEquals(2, PooledStatement.pool.size());
    }

    @Test
    public void releaseKeepsFifteenAndTrimsTheLargestDownToTen() {
        for (int capacity = 1; capacity <= 15; capacity++) {
            new PooledStatement(capacity).release();
        }
        assertEquals(15, PooledStatement.pool.size());
        // A sixteenth release makes the pool trim its largest entries until ten remain: 11 to 16
        // go, and 10 is the largest kept.
        new PooledStatement(16).release();
        assertEquals(10, PooledStatement.pool.size());
        assertEquals(Integer.valueOf(10), PooledStatement.pool.lastKey());
    }
}
