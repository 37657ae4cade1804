// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which no registry here serves: only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

/** A universal ad id of a creative and its registry. */
public interface UniversalAdId {
    String getAdIdValue();

    String getAdIdRegistry();
}
