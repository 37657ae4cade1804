// Stand-in for the Mux Data SDK (no registry here serves it): only the members this app uses.
package bf;

/** The priority of an SDK log line. */
public enum d_2 {
    ERROR,
    WARN,
    INFO,
    DEBUG
}
