// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package xe;

/** A network request of the player failed. */
public class d0_2 extends v_2 {
    public d0_2(ye.PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "requestfailed";
    }
}
