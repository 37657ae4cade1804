// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which no registry here serves: only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

/** Settings of the ad SDK for one app session. */
public final class ImaSdkSettings {
    private String ppid;

    ImaSdkSettings() {
    }

    /** The publisher's id of the user, sent with ad requests. */
    public void setPpid(String ppid) {
        this.ppid = ppid;
    }

    public String getPpid() {
        return ppid;
    }
}
