package unnamed;

/**
 * Supplies a {@link Value} value.
 */
public abstract class ValueSource {

	/**
	 * Gets the value of this {@link ValueSource}.
	 *
	 * @return The value.
	 */
	public abstract Value getValue();
}
