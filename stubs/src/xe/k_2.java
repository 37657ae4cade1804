// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package xe;

/** The player asks for ads; the view fields (o) carry the ad tag. */
public class k_2 extends PlaybackEvent {
    public k_2(ye.PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "adrequest";
    }
}
