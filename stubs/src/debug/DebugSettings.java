// Stand-in for the Mux Data SDK's debug switch (no registry here serves it): only the members this
// app uses.
package debug;

/** Whether the SDK writes its debug log (af.b_2); off until the app turns it on. */
public final class DebugSettings {
    public static volatile boolean debugEnabled;

    private DebugSettings() {
    }
}
