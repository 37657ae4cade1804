// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app implements
// and calls.
package bf;

/** Sends the SDK's beacons; the app supplies it (network.modules.MuxNetworkClient). */
public interface b_2 {

    /** Told whether a beacon request reached the server. */
    interface a_2 {
    }

    /** Posts one beacon body to the collector for the environment key and domain. */
    void postWithCompletion(String domain, String envKey, String json, a_2 callback);
}
