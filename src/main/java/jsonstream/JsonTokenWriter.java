package jsonstream;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes JSON a token at a time. With lenient set, values that strict JSON forbids, such as NaN,
 * are written as well.
 */
public final class JsonTokenWriter {
    private final JsonWriter writer;

    public boolean lenient;

    public JsonTokenWriter(Writer out) {
        this.writer = new JsonWriter(out);
    }

    public JsonTokenWriter writeNull() throws IOException {
        writer.setLenient(lenient);
        writer.nullValue();
        return this;
    }
}
