/*
 * Unchecked base exception for JSON parsing failures, built from a message, a cause, or both.
 */
package json;

public class JsonParseException extends RuntimeException {
    public JsonParseException(String s) {
        super(s);
    }

    public JsonParseException(Exception e) {
        super(e);
    }

    public JsonParseException(String s, Exception e) {
        super(s, e);
    }
}
