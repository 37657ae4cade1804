// Stand-in for the Mux Data SDK's session registry (no registry here serves it): only the members
// this app uses.
package registry;

/** The registry's entry for one monitor (bf.f): whether it still sends events. */
public final class SessionHandle {

    /** The monitor's switch. */
    public static final class State {
        /** A monitor sends events only while active. */
        public volatile boolean active = true;
    }

    public final State state = new State();
}
