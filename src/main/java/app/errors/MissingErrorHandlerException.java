package app.errors;

/**
 * Signals an error that reached a subscriber which has no error handler.
 */
public final class MissingErrorHandlerException extends RuntimeException {

    public MissingErrorHandlerException(Throwable cause) {
        super("The exception was not handled due to missing onError handler in the subscribe() method call.", cause);
    }
}
