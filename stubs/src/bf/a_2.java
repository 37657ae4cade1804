// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app implements.
package bf;

/** The host device the SDK reports in its beacons; the app supplies it (network.modules.MuxDeviceInfo). */
public interface a_2 {
    /** The app's name. */
    String a();

    /** The app's version. */
    String b();

    /** The device category. */
    String c();

    /** Milliseconds since boot. */
    long d();

    /** The player software's name. */
    String e();

    /** The device id. */
    String f();

    /** The OS version. */
    String g();

    /** The network connection type. */
    String h();

    void i();

    /** The manufacturer. */
    String j();

    /** The model. */
    String k();

    /** The hardware. */
    String l();

    /** The model name. */
    String m();

    void n();

    /** Writes one SDK log line. */
    void o(d_2 priority, String tag, String message);

    void p();

    /** The player software's version. */
    String getPlayerVersion();
}
