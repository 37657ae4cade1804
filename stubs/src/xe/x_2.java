// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package xe;

/** The viewer asked for playback. */
public class x_2 extends PlaybackEvent {
    public x_2(ye.PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "play";
    }
}
