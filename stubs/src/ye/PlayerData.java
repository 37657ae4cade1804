// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package ye;

/** The player's state at the time of an event (keys starting with "p"). */
public class PlayerData extends QueryData {
}
