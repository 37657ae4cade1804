package app.errors;

import java.util.List;

/**
 * Carries several errors that happened together, each added as a suppressed exception.
 */
public final class MultipleErrorsException extends RuntimeException {

    public MultipleErrorsException(List<? extends Throwable> errors) {
        super(errors.size() + " exceptions occurred.");
        for (Throwable error : errors) {
            addSuppressed(error);
        }
    }
}
