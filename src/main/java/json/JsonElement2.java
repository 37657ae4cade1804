/*
 * Base of the JSON tree node types. It offers checked downcasts to object and primitive nodes, and
 * a toString that writes the node as JSON text through the shared element adapter in lenient mode.
 */
package json;

import java.io.IOException;
import java.io.StringWriter;

import jsonstream.JsonTokenWriter;

public abstract class JsonElement2 {

    public final JsonObject2 getAsJsonObject() {
        if (this instanceof JsonObject2) {
            return (JsonObject2) this;
        }

        // A node of the wrong kind fails at once, and the message carries the node's own JSON
        // text.
        throw new IllegalStateException("Not a JSON Object: " + this);
    }

    public final JsonPrimitive2 getAsJsonPrimitive() {
        if (this instanceof JsonPrimitive2) {
            return (JsonPrimitive2) this;
        }

        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }

    @Override
    public final String toString() {
        try {
            StringWriter writer = new StringWriter();

            JsonTokenWriter jsonWriter = new JsonTokenWriter(writer);
            jsonWriter.lenient = true;
            jsonadapters.Adapters.JSON_ELEMENT.write(jsonWriter, this);

            return writer.toString();

        } catch (IOException e) {
            // A StringWriter does no real I/O, so an IOException here is treated as impossible and
            // rethrown unchecked.
            throw new AssertionError(e);
        }
    }
}
