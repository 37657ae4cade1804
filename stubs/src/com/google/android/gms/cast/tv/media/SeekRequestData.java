// Stand-in for the Google Cast TV receiver SDK (com.google.android.gms.cast.tv), which no registry here serves:
// only the members this app calls.
package com.google.android.gms.cast.tv.media;

/** A sender's seek request. */
public class SeekRequestData {
    private final Long currentTime;

    public SeekRequestData(Long currentTime) {
        this.currentTime = currentTime;
    }

    /** The position to seek to in ms, null when the request gives none. */
    public Long getCurrentTime() {
        return currentTime;
    }
}
