// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package ye;

/** The customer data the monitor sends with every beacon: player, video and custom parts. */
public class e_2 {
    public CustomerPlayerData d;
    public g_2 e;
    /** The customer's view data. */
    public CustomerSessionData f;
    public CustomData g;

    public e_2(CustomerPlayerData playerData, g_2 videoData, CustomerSessionData viewData,
               CustomData customData) {
        this.d = playerData;
        this.e = videoData;
        this.f = viewData;
        this.g = customData;
    }

    /** Replaces the video data. */
    public void d(g_2 videoData) {
        e = videoData;
    }
}
