/*
 * Generic pair with public, mutable fields; it can hold any two types, not only callbacks.
 */
package unnamed;

/**
 * Two callbacks handed on together.
 */
public class CallbackPair<A, B> {

    public A first;
    public B second;

    public CallbackPair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
