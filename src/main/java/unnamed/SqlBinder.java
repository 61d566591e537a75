/*
 * Declares the callbacks that receive an SQL statement's bound values by 1-based index: null,
 * integer, real, text or blob.
 */
package unnamed;

/**
 * Receives the bindings of an SQL statement; bind indices are 1-based.
 */
public interface SqlBinder {
    void bindNull(int col);

    void bindLong(int col, long v);

    void bindDouble(int col, double v);

    void bindString(int col, String v);

    void bindBlob(int col, byte[] v);
}
