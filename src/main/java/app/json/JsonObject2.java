package app.json;

import json.JsonException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object that messages are built in. put and putValue take the value first and the key
 * second; a nested JsonObject2 or JsonArray2 is written as JSON, not as text.
 */
public final class JsonObject2 {
    final JSONObject json = new JSONObject();

    public JsonObject2 put(Object value, String key) {
        try {
            json.put(key, JsonArray2.unwrap(value));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
        return this;
    }

    public JsonObject2 putValue(Object value, String key) {
        return put(value, key);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
