// Stand-in for the Mux Data SDK, which no registry here serves: only the members this app calls.
package muxdata;

/** The Mux view data sent with a playback event. */
public class ViewData extends ye.QueryData {
}
