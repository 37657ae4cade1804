// Stand-in for the Mux Data SDK, which no registry here serves: only the members this app calls.
package muxdata;

/** The Mux ad data sent with a playback event during an ad. */
public class AdData extends ye.QueryData {
}
