/*
 * One method with no arguments, so a lambda can supply the work.
 */
package unnamed;

/**
 * Work to run later, for example after a delay or when an animation ends.
 */
public interface Callback {
    void call();
}
