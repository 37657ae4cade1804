package app.json;

import json.JsonException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object that settings are stored as, read from text or built and turned into text.
 * Reading a missing key or a value of another type throws JsonException.
 */
public final class JsonRecord {
    private final JSONObject json;

    public JsonRecord() {
        this.json = new JSONObject();
    }

    public JsonRecord(String text) {
        try {
            this.json = new JSONObject(text);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    private JsonRecord(JSONObject json) {
        this.json = json;
    }

    public JsonRecord getRecord(String key) {
        try {
            return new JsonRecord(json.getJSONObject(key));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public boolean getBoolean(String key) {
        try {
            return json.getBoolean(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public String getString(String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    /** The keys of this record, or null when it has none. */
    public JsonArrayValue names() {
        return json.names() == null ? null : new JsonArrayValue(json.names());
    }

    /** Takes the value first and the key second; a nested JsonRecord is written as JSON. */
    public JsonRecord putValue(Object value, String key) {
        try {
            json.put(key, value instanceof JsonRecord ? ((JsonRecord) value).json : value);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
        return this;
    }

    public JsonRecord putBoolean(String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
