package json;

import org.json.JSONObject;

/**
 * Writes maps, lists and plain values as JSON text.
 */
public final class JsonEncoder {

    /** The value as JSON text; a map becomes an object, a collection or array an array. */
    public String toJson(Object value) {
        Object json = JSONObject.wrap(value);
        return json == null ? "null" : json.toString();
    }
}
