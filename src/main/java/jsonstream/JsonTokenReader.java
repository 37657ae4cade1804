package jsonstream;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads JSON a token at a time. peek() tells the next token as a number from 1 to 10, in the
 * order begin array, end array, begin object, end object, name, string, number, boolean, null and
 * end of document.
 */
public final class JsonTokenReader {
    private final JsonReader reader;

    public JsonTokenReader(Reader in) {
        this.reader = new JsonReader(in);
    }

    public int peek() throws IOException {
        return reader.peek().ordinal() + 1;
    }

    /** Consumes the next token, which must be a JSON null. */
    public void nextNull() throws IOException {
        reader.nextNull();
    }
}
