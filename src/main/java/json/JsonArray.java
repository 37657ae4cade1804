package json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSON array read from text. Malformed text, or an index out of range, throws JsonException.
 */
public final class JsonArray {
    private final JSONArray array;

    public JsonArray(String text) {
        try {
            this.array = new JSONArray(text);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    /** The value at index: a String, Number, Boolean, org.json object or array, or JSONObject.NULL. */
    public Object get(int index) {
        try {
            return array.get(index);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }
}
