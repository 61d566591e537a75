/*
 * Pairs an SQL text with its bindings; copyBindingsTo replays those bindings into an SqlBinder.
 */
package unnamed;

/**
 * An SQL statement with its bindings.
 */
public interface SqlStatement {
    String getSql();

    /**
     * Copy all bindings from this statement to given SqlBinder
     */
    void copyBindingsTo(SqlBinder binder);

    void close();
}
