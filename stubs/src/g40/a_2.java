// Stand-in for the Mux Data SDK (no registry here serves it): its JSON array, only the members
// this app calls, on top of Android's org.json.
package g40;

import org.json.JSONArray;

/** A JSON array of beacon values. */
public class a_2 extends JSONArray {
}
