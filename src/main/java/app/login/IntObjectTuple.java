/*
 * Mutable holder of two ints and a payload; each constructor sets a different subset, and any
 * field left unset stays 0 or null.
 */
package app.login;

public final class IntObjectTuple {
    public Object payload;
    public int first;
    public int second;

    public IntObjectTuple(int a, int b, String c) {
        this(a, b);
        payload = c;
    }

    public IntObjectTuple(int a, int b) {
        first = a;
        second = b;
    }

    public IntObjectTuple(int first, Object value) {
        this.first = first;
        payload = value;
    }
}
