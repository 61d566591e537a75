/*
 * Declares a single yes-or-no test that can be applied to any object.
 */
package unnamed;

public interface ObjectFilter {

	boolean accept(Object obj);
}
