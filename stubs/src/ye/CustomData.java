// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package ye;

/** The custom fields c1 to c10. */
public class CustomData extends QueryData {
}
