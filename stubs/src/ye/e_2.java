// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package ye;

/** The customer data the monitor sends with every beacon: player, video and custom parts. */
public class e_2 {
    public CustomerPlayerData d = new CustomerPlayerData();
    public g_2 e = new g_2();
    public CustomData g = new CustomData();

    /** Replaces the video data. */
    public void d(g_2 videoData) {
        e = videoData;
    }
}
