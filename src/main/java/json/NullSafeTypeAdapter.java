/*
 * Wraps another adapter so that JSON null maps to Java null in both directions. Every non-null
 * token or value passes through to the delegate.
 */
package json;

import java.io.IOException;

import jsonstream.JsonTokenReader;
import jsonstream.JsonTokenWriter;

public final class NullSafeTypeAdapter extends TypeAdapter<Object> {

    public final TypeAdapter delegate;

    @Override
    public final Object read(JsonTokenReader reader) throws IOException {
        // token 9 marks a JSON null
        if (reader.peek() == 9) {
            // The null token is consumed so the reader moves past it before the caller reads on.
            reader.nextNull();
            return null;
        } else {
            return delegate.read(reader);
        }
    }

    @Override
    public final void write(JsonTokenWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.writeNull();
        } else {
            delegate.write(writer, obj);
        }
    }

    public NullSafeTypeAdapter(TypeAdapter typeAdapter) {
        delegate = typeAdapter;
    }
}
