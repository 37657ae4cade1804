// Stand-in for the Mux Data SDK's session registry (no registry here serves it): only the members
// this app uses.
package registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The monitors created in this process, by session key; each monitor registers itself. */
public final class SessionRegistry {
    public static final Map<String, SessionHandle> sessions = new ConcurrentHashMap<>();

    private SessionRegistry() {
    }
}
