package app.cast.internal;

/**
 * Thrown when a media request cannot be sent to the cast receiver, for example with no receiver
 * connected or no media session on it.
 */
public class CastException extends Exception {
    public CastException(String message) {
        super(message);
    }
}
