package app.errors;

/**
 * Wraps an error that could not be delivered to any observer (it was cancelled or had already
 * terminated) before it goes to the global error handler.
 */
public final class UndeliverableErrorException extends IllegalStateException {

    public UndeliverableErrorException(Throwable cause) {
        super("The error reached no observer: the flow was already disposed or had ended.", cause);
    }
}
