// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

/** The status of the media on a cast receiver, as the receiver last reported it. */
public class MediaStatus {
    private final long[] activeTrackIds;
    private final MediaLiveSeekableRange liveSeekableRange;

    public MediaStatus(long[] activeTrackIds, MediaLiveSeekableRange liveSeekableRange) {
        this.activeTrackIds = activeTrackIds;
        this.liveSeekableRange = liveSeekableRange;
    }

    /** The ids of the tracks that are on, or null when the receiver reported none. */
    public long[] getActiveTrackIds() {
        return activeTrackIds;
    }

    /** The seekable range of a live stream, null for other media. */
    public MediaLiveSeekableRange getLiveSeekableRange() {
        return liveSeekableRange;
    }
}
