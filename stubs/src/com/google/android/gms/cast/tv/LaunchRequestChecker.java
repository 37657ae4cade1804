// Stand-in for the Google Cast TV receiver SDK (com.google.android.gms.cast.tv), which no registry here serves:
// only the members this app calls.
package com.google.android.gms.cast.tv;

import com.google.android.gms.tasks.Task;

/** Decides whether a sender's launch request may start this receiver. */
public interface LaunchRequestChecker {
    Task<Boolean> checkLaunchRequestSupported(CastLaunchRequest launchRequest);
}
