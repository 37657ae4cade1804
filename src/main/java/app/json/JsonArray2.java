package app.json;

import org.json.JSONArray;

/**
 * A JSON array that messages are built in; a nested JsonObject2 or JsonArray2 is written as JSON.
 */
public final class JsonArray2 {
    final JSONArray json = new JSONArray();

    public JsonArray2 put(Object value) {
        json.put(unwrap(value));
        return this;
    }

    public JsonArray2 add(int value) {
        json.put(value);
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    static Object unwrap(Object value) {
        if (value instanceof JsonObject2) {
            return ((JsonObject2) value).json;
        }
        if (value instanceof JsonArray2) {
            return ((JsonArray2) value).json;
        }
        return value;
    }
}
