/*
 * A read-only view of an org.json array, handed out by JsonRecord.names(); getString rethrows
 * org.json's JSONException, for example for an index past the end, as JsonException.
 */
package app.json;

import json.JsonException;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSON array read from a JsonRecord.
 */
public final class JsonArrayValue {
    private final JSONArray json;

    JsonArrayValue(JSONArray json) {
        this.json = json;
    }

    public int length() {
        return json.length();
    }

    public String getString(int index) {
        try {
            return json.getString(index);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }
}
