// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

/** The status of the media on a cast receiver, as the receiver last reported it. */
public class MediaStatus {
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;

    private final long[] activeTrackIds;
    private final MediaLiveSeekableRange liveSeekableRange;
    private final int playerState;
    private final long streamPosition;

    public MediaStatus(long[] activeTrackIds, MediaLiveSeekableRange liveSeekableRange) {
        this(activeTrackIds, liveSeekableRange, PLAYER_STATE_IDLE, 0L);
    }

    public MediaStatus(long[] activeTrackIds, MediaLiveSeekableRange liveSeekableRange, int playerState, long streamPosition) {
        this.activeTrackIds = activeTrackIds;
        this.liveSeekableRange = liveSeekableRange;
        this.playerState = playerState;
        this.streamPosition = streamPosition;
    }

    /** Idle, playing or paused (PLAYER_STATE_*). */
    public int getPlayerState() {
        return playerState;
    }

    /** The stream position in ms when the receiver reported this status. */
    public long getStreamPosition() {
        return streamPosition;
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
