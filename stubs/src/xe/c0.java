// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app calls.
package xe;

/** A network request of the player completed. */
public class c0 extends v_2 {
    public c0(ye.PlayerData playerData) {
        super(playerData);
    }

    @Override
    public String getType() {
        return "requestcompleted";
    }
}
