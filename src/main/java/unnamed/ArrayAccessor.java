package unnamed;

/**
 * Accesses arrays of one element type.
 */
public interface ArrayAccessor<T> {
	/** Get the length of an array. */
	int getLength(T array);

	/** Create a new array of the given {@code length}. */
	T newArray(int length);

	/** Get a tag naming the array type. */
	String getTag();

	/** Get the size of one array element. */
	int getElementSize();
}
