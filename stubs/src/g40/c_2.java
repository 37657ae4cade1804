// Stand-in for the Mux Data SDK (no registry here serves it): its JSON object, only the members
// this app calls, on top of Android's org.json.
package g40;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON object whose put takes the value first, then the key. */
public class c_2 extends JSONObject {

    /** Puts value under key; a null value removes the key. */
    public void x(Object value, String key) {
        try {
            put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The value under key as text, or null when there is none. */
    public String a(String key) {
        return has(key) ? optString(key) : null;
    }
}
