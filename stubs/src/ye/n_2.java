// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package ye;

/** The view data sent with one event (keys starting with "x"). */
public class n_2 extends QueryData {
}
