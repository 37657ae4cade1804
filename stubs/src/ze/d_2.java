// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package ze;

import android.util.Log;

/** The completion of one beacon request; the stand-in only logs the outcome. */
public class d_2 implements bf.b_2.a_2 {

    /** Called with whether the request got a response from the collector. */
    public void e(boolean success) {
        Log.d("Mux", success ? "Beacon delivered" : "Beacon not delivered");
    }
}
