/*
 * Holds an object payload and two ints; first is 19 unless a constructor sets it.
 */
package app.login;

public final class IntObjectBox {
    public Object payload;
    public int first = 19;
    public int second = 0;

    public IntObjectBox(int c, Object p) {
        first = c;
        payload = p;
    }

    public IntObjectBox() {
    }
}
