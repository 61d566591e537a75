package unnamed;

/**
 * The value a {@link ValueSource} supplies.
 */
public class Value {
}
