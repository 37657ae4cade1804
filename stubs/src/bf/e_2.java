// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package bf;

/** An error the app reports to the monitor: a player error code and its message. */
public class e_2 extends Exception {
    /** The error code. */
    public final int a;

    public e_2(int code, String message) {
        super(message);
        this.a = code;
    }
}
