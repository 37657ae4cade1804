// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package ye;

/** A block of beacon fields, keyed by Mux's short field names. */
public class QueryData {
    /** The fields, e.g. a.x("VOD", "vsmty"). */
    public final g40.c_2 a = new g40.c_2();
}
