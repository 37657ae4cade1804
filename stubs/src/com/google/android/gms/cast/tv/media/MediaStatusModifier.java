// Stand-in for the Google Cast TV receiver SDK (com.google.android.gms.cast.tv), which no registry here serves:
// only the members this app calls.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.AdBreakStatus;
import com.google.android.gms.cast.MediaLiveSeekableRange;

/** What the app overrides in the media status the receiver reports; null leaves the player's value. */
public class MediaStatusModifier {
    public MediaInfoModifier mediaInfoModifier;
    /** The ids of the tracks that are on. */
    public long[] activeTrackIds;
    /** The ad break playing now, null when none is. */
    public AdBreakStatus adBreakStatus;
    public MediaLiveSeekableRange liveSeekableRange;
    /** When liveSeekableRange was last set, in ms since the epoch. */
    public Long liveSeekableRangeUpdateTime;

    /** Drops every override. */
    public void clear() {
        mediaInfoModifier = null;
        activeTrackIds = null;
        adBreakStatus = null;
        liveSeekableRange = null;
        liveSeekableRangeUpdateTime = null;
    }
}
