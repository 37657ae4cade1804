// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package xe;

/** A new view starts. */
public class u_2 extends PlaybackEvent {
    public u_2(ye.PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "viewstart";
    }
}
