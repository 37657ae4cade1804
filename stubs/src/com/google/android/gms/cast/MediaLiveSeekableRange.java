// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

/** The range of a live stream the receiver can seek in, in ms of stream time. */
public class MediaLiveSeekableRange {
    private final long endTime;

    MediaLiveSeekableRange(long endTime) {
        this.endTime = endTime;
    }

    /** The live edge: the end of the seekable range. */
    public long getEndTime() {
        return endTime;
    }
}
