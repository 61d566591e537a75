package unnamed;

/**
 * Supplies a {@link ck} value.
 */
public abstract class ValueSource {

	/**
	 * Gets the value of this {@link ValueSource}.
	 *
	 * @return The value.
	 */
	public abstract ck getValue();
}
