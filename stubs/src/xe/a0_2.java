// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package xe;

/** The video's rendition (codec variant, bitrate, size) changed. */
public class a0_2 extends PlaybackEvent {
    public a0_2(ye.PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "renditionchange";
    }
}
