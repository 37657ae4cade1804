// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package ye;

/** The customer's player data: environment key, player name and version, viewer ids. */
public class CustomerPlayerData extends QueryData {
}
