/*
 * Parse exception for I/O failures, built from a message, a cause, or a message with a
 * SecurityException.
 */
package json;

public final class JsonIOException extends JsonParseException {
    public JsonIOException(String s) {
        super(s);
    }

    public JsonIOException(Exception e) {
        super(e);
    }

    public JsonIOException(String s, SecurityException e) {
        super(s, e);
    }
}
