// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which no registry here serves: only the members this app calls.
package com.google.ads.interactivemedia.v3.api.player;

/** The player that plays the ads' media for the SDK. */
public interface VideoAdPlayer {

    /** Told what the ad player does with each ad media file. */
    interface VideoAdPlayerCallback {
        /** The ad media has been loaded and can be played. */
        void onLoaded(AdMediaInfo adMediaInfo);
    }
}
