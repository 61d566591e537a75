/*
 * Holds an SQL string and typed argument bindings, which copyBindingsTo later replays onto another
 * SqlBinder. Instances are recycled through a static pool keyed by capacity. obtain takes the
 * smallest pooled statement that fits the bind count, or builds a new one. release puts the
 * statement back and trims the pool. Bind indexes start at 1, so every value array is one slot
 * longer than the capacity.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Pooled SQL statement. Statements are pooled by capacity. A method
 * caller should release the statement when finished using.
 */
public class PooledStatement implements SqlStatement, SqlBinder {
    /**
     * Keyed by capacity, so releasing two statements of equal capacity keeps only the later one;
     * obtain and release synchronize on this map.
     */
    public static final TreeMap<Integer, PooledStatement> pool = new TreeMap<Integer, PooledStatement>();

    public final int capacity;

    public volatile String sql;

    /**
     * Number of arguments this statement need to bind
     */
    public int bindCount;
    // Binding type per index: 1 null, 2 long, 3 double, 4 string, 5 blob
    public final int[] bindTypes;
    public final long[] longValues;
    public final double[] doubleValues;
    public final String[] stringValues;
    public final byte[][] blobValues;

    public PooledStatement(int capacity) {
        this.capacity = capacity;
        // Slot 0 stays unused because bind indexes start at 1; a capacity of 3 gives arrays of
        // length 4.
        int dim = capacity + 1;
        this.bindTypes = new int[dim];
        this.longValues = new long[dim];
        this.doubleValues = new double[dim];
        this.stringValues = new String[dim];
        this.blobValues = new byte[dim][];
    }

    public static PooledStatement obtain(String sql, int bindCount) {
        synchronized (pool) {
            // ceilingEntry picks the smallest capacity not below bindCount; with capacities 2, 5
            // and 8 pooled, a request for 4 takes the 5.
            Map.Entry<Integer, PooledStatement> entry = pool.ceilingEntry(bindCount);
            if (entry != null) {
                pool.remove(entry.getKey());
                PooledStatement ps = entry.getValue();
                ps.init(sql, bindCount);
                return ps;
            }
        }
        // When nothing in the pool fits, a new statement is sized exactly to bindCount.
        PooledStatement ps = new PooledStatement(bindCount);
        ps.init(sql, bindCount);
        return ps;
    }

    public static void trimPool() {
        // if more than 15 are pooled, drop the largest ones until 10 remain
        if(pool.size() > 15) {
            // With 17 pooled, 7 entries are removed, starting from the largest capacity and going
            // down.
            int toRemove = pool.size() - 10;
            Iterator<Integer> it = pool.descendingKeySet().iterator();
            while(toRemove-- > 0) {
                it.next();
                it.remove();
            }
        }
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindDouble(int col, double v) {
        bindTypes[col] = 3;
        doubleValues[col] = v;
    }

    @Override
    public void bindLong(int col, long v) {
        bindTypes[col] = 2;
        longValues[col] = v;
    }

    @Override
    public void bindNull(int col) {
        bindTypes[col] = 1;
    }

    @Override
    public void bindString(int col, String v) {
        bindTypes[col] = 4;
        stringValues[col] = v;
    }

    @Override
    public void bindBlob(int col, byte[] v) {
        bindTypes[col] = 5;
        blobValues[col] = v;
    }

    public void init(String sql, int count) {
        this.sql = sql;
        this.bindCount = count;
        // A reused statement starts unbound, so no argument of its last query is copied again.
        Arrays.fill(bindTypes, 0);
    }

    @Override
    public void close() {
        
    }

    public void release() {
        synchronized (pool) {
            // After this call the statement should not be used, since obtain may hand it to
            // another caller.
            pool.put(capacity, this);
            trimPool();
        }
    }

    /**
     * Copy all bindings from this statement to given SqlBinder
     */
    @Override
    public void copyBindingsTo(SqlBinder binder) {
        // Only slots 1 through bindCount are visited, and a slot still marked 0 (unbound) matches
        // no case, so no bind call is made for it.
        for(int i = 1; i <= bindCount; i++) {
            switch(bindTypes[i]) {
                case 2:
                    binder.bindLong(i, longValues[i]);
                    break;
                case 3:
                    binder.bindDouble(i, doubleValues[i]);
                    break;
                case 4:
                    binder.bindString(i, stringValues[i]);
                    break;
                case 5:
                    binder.bindBlob(i, blobValues[i]);
                    break;
                case 1:
                    binder.bindNull(i);
                    break;
            }
        }
    }
}
