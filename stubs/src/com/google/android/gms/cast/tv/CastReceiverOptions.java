// Stand-in for the Google Cast TV receiver SDK (com.google.android.gms.cast.tv), which no registry here serves:
// only the members this app calls.
package com.google.android.gms.cast.tv;

import java.util.List;

/**
 * How the receiver presents itself to senders: its version code, the status text senders show,
 * the custom message namespaces it listens on, and the checker that accepts or refuses a launch.
 */
public class CastReceiverOptions {
    private final int versionCode;
    private final String statusText;
    private final List<String> customNamespaces;
    private final LaunchRequestChecker launchRequestChecker;

    /** The fourth value is a field this app always leaves null; it is not kept. */
    public CastReceiverOptions(int versionCode, String statusText, List<String> customNamespaces,
            Object unused, LaunchRequestChecker launchRequestChecker) {
        this.versionCode = versionCode;
        this.statusText = statusText;
        this.customNamespaces = customNamespaces;
        this.launchRequestChecker = launchRequestChecker;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getStatusText() {
        return statusText;
    }

    public List<String> getCustomNamespaces() {
        return customNamespaces;
    }

    public LaunchRequestChecker getLaunchRequestChecker() {
        return launchRequestChecker;
    }
}
