package json;

/**
 * A JSON text that cannot be read, or a value that JSON cannot hold. It is unchecked, so callers
 * catch it only where they mean to recover.
 */
public class JsonException extends RuntimeException {
    public JsonException(String message) {
        super(message);
    }

    public JsonException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
