// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which no registry here serves: only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

/** One ad of an ad break. */
public interface Ad {
    String getTraffickingParameters();

    String[] getAdWrapperIds();

    String[] getAdWrapperSystems();

    String[] getAdWrapperCreativeIds();

    /** Seconds. */
    double getDuration();

    String getAdId();

    String getTitle();

    String getAdSystem();

    String getAdvertiserName();

    String getCreativeId();

    String getCreativeAdId();

    String getDescription();

    AdPodInfo getAdPodInfo();

    UniversalAdId[] getUniversalAdIds();
}
