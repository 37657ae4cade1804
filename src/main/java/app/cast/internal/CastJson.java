package app.cast.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the cast channels.
 */
public final class CastJson {
    private CastJson() {
    }

    /** The object the text holds; null when the text is null or not a JSON object. */
    public static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
