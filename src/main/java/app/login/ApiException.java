/*
 * Unchecked exception that pairs a result code with an error message.
 */
package app.login;

public final class ApiException extends RuntimeException {
    public int code;

    public ApiException(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
    }
}
