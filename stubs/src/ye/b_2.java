// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package ye;

/** The bandwidth data of one network request (keys starting with "q"): url, host, timing, headers. */
public class b_2 extends QueryData {

    /** One rendition the request's manifest lists. */
    public static class a_2 {
        /** Width in pixels. */
        public int a;
        /** Height in pixels. */
        public int b;
        /** Bitrate in bits per second. */
        public long c;
        /** Further attributes; null when there are none. */
        public g40.c_2 d;
    }
}
