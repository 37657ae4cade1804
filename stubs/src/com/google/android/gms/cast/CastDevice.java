// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

/** A cast receiver device: the one the stand-in's session manager connects to. */
public class CastDevice {
    private final String friendlyName;

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
