// Stand-in for the Google Cast TV receiver SDK (com.google.android.gms.cast.tv), which no registry here serves:
// only the members this app calls.
package com.google.android.gms.cast.tv;

import com.google.android.gms.cast.CredentialsData;

/** A sender's request to launch the receiver, with the credentials the sender attached. */
public class CastLaunchRequest {
    private final CredentialsData credentialsData;

    public CastLaunchRequest(CredentialsData credentialsData) {
        this.credentialsData = credentialsData;
    }

    public CredentialsData getCredentialsData() {
        return credentialsData;
    }
}
