/*
 * Callback contract that turns a parsed JSON tree into an object of the requested type, with a
 * context for nested conversions.
 */
package json;

import java.lang.reflect.Type;

public interface JsonDeserializer<T> {

    public abstract Object deserialize(JsonElement2 json, Type type, jsonadapters.TreeAdapter.Context context) throws JsonParseException;
}
