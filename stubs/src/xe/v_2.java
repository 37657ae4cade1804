// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package xe;

/** A network request event of the player, with its bandwidth data. */
public abstract class v_2 extends PlaybackEvent {
    /** The request's bandwidth data; null until the sender sets it. */
    public ye.b_2 q;

    protected v_2(ye.PlayerData playerData) {
        super(playerData);
    }
}
