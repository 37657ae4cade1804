// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which no registry here serves: only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

/** A step in the life of an ad or ad break, with the ad it concerns (null for break events). */
public interface AdEvent {
    enum AdEventType {
        ALL_ADS_COMPLETED, AD_BREAK_ENDED, AD_BREAK_STARTED, AD_BUFFERING, AD_PROGRESS, CLICKED,
        COMPLETED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, FIRST_QUARTILE, LOADED, LOG,
        MIDPOINT, PAUSED, RESUMED, SKIPPED, STARTED, TAPPED, THIRD_QUARTILE
    }

    AdEventType getType();

    Ad getAd();

    interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }
}
