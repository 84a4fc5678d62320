/*
 * Signals an interrupted operation as an IOException. The shared INSTANCE throws
 * IllegalAccessError from printStackTrace, so code holding it must not print its stack.
 */
package download.error;

import java.io.IOException;

public class InterruptException extends IOException {

    public static final InterruptException INSTANCE = new InterruptException() {

        @Override
        public final void printStackTrace() {
            throw new IllegalAccessError("Stack is ignored for signal");
        }
    };

    /**
     * Constructs an InterruptException with a fixed detail message.
     */
    public InterruptException() {
        super("Interrupted");
    }

}
