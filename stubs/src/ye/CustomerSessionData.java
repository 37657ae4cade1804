// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package ye;

/** The customer's view data: the view session id ("xseid"). */
public class CustomerSessionData extends QueryData {
}
