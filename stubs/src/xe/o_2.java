// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package xe;

/** The player failed; the monitor holds the error code and message. */
public class o_2 extends PlaybackEvent {
    public o_2(ye.PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "error";
    }
}
