package app.errors;

/**
 * Signals that a source produced more values than its consumer requested and there was no room
 * to keep them.
 */
public final class BackpressureOverflowException extends RuntimeException {

    public BackpressureOverflowException() {
        super();
    }

    public BackpressureOverflowException(String message) {
        super(message);
    }
}
