// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package ye;

/** The customer's video data: id ("vid"), title ("vtt"), source url ("vsour"), series ("vsr")... */
public class g_2 extends QueryData {

    /** The field under key as text, or null when it is not set. */
    public String a(String key) {
        return a.a(key);
    }
}
