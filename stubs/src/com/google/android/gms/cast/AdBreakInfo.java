// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

/** An ad break in a media item. */
public class AdBreakInfo {
    private final long playbackPositionInMs;
    private final String id;
    private final long durationInMs;
    private final boolean isWatched;
    private final String[] breakClipIds;
    private final boolean isEmbedded;
    private final boolean isExpanded;

    public AdBreakInfo(long playbackPositionInMs, String id, long durationInMs, boolean isWatched,
                       String[] breakClipIds, boolean isEmbedded, boolean isExpanded) {
        this.playbackPositionInMs = playbackPositionInMs;
        this.id = id;
        this.durationInMs = durationInMs;
        this.isWatched = isWatched;
        this.breakClipIds = breakClipIds;
        this.isEmbedded = isEmbedded;
        this.isExpanded = isExpanded;
    }

    public long getPlaybackPositionInMs() {
        return playbackPositionInMs;
    }

    public String getId() {
        return id;
    }

    public long getDurationInMs() {
        return durationInMs;
    }
}
