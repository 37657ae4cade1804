// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

/** The range of a live stream the receiver can seek in, in ms of stream time. */
public class MediaLiveSeekableRange {
    private final long startTime;
    private final long endTime;
    private final boolean isMovingWindow;
    private final boolean isLiveDone;

    MediaLiveSeekableRange(long endTime) {
        this(0L, endTime, false, false);
    }

    public MediaLiveSeekableRange(long startTime, long endTime, boolean isMovingWindow, boolean isLiveDone) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.isMovingWindow = isMovingWindow;
        this.isLiveDone = isLiveDone;
    }

    /** The live edge: the end of the seekable range. */
    public long getEndTime() {
        return endTime;
    }
}
