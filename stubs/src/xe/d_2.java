// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package xe;

/** An ad failed to load or play. */
public class d_2 extends PlaybackEvent {
    /** The ad's data; null when the ad is unknown. */
    public muxdata.AdData o;
    /** The view data sent with the event. */
    public muxdata.ViewData m;

    public d_2(ye.PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "aderror";
    }
}
