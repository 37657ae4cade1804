/*
 * Holds a DiscoveryManager reference next to a shared logger tagged "DiscoveryManager"; it adds no
 * behaviour of its own.
 */
package cast.framework;

public final class DiscoveryManagerWrapper {
    public static final j8.b_2 LOG = new j8.b_2("DiscoveryManager");
    public final DiscoveryManager discoveryService;

    public DiscoveryManagerWrapper(DiscoveryManager discoveryManager) {
        this.discoveryService = discoveryManager;
    }
}
