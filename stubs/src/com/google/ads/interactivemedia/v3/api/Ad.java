// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which no registry here serves: only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

/** One ad of an ad break. */
public interface Ad {
    String getTraffickingParameters();

    String[] getAdWrapperIds();

    /** Seconds. */
    double getDuration();
}
