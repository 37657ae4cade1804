/*
 * Parse exception for malformed JSON, built from a message, a cause, or a message with a text
 * ParseException.
 */
package json;

import java.text.ParseException;

public final class JsonSyntaxException extends JsonParseException {
    public JsonSyntaxException(String s) {
        super(s);
    }

    public JsonSyntaxException(Exception e) {
        super(e);
    }

    public JsonSyntaxException(String s, ParseException e) {
        super(s, e);
    }
}
