// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which no registry here serves: only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

/** Where an ad sits in its pod. */
public interface AdPodInfo {
    /** The pod's index in the stream (0 for preroll, -1 for postroll). */
    int getPodIndex();

    /** The ad's 1-based position in its pod. */
    int getAdPosition();
}
