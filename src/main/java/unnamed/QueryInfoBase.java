package unnamed;

/**
 * Base of the query info generators.
 */
public abstract class QueryInfoBase {
}
