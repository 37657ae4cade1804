// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

/** The ad break playing now and how far into it playback is. */
public class AdBreakStatus {
    private final long currentBreakTimeInMs;
    private final long currentBreakClipTimeInMs;
    private final long whenSkippableInMs;
    private final String breakId;
    private final String breakClipId;

    public AdBreakStatus(long currentBreakTimeInMs, long currentBreakClipTimeInMs, long whenSkippableInMs,
                         String breakId, String breakClipId) {
        this.currentBreakTimeInMs = currentBreakTimeInMs;
        this.currentBreakClipTimeInMs = currentBreakClipTimeInMs;
        this.whenSkippableInMs = whenSkippableInMs;
        this.breakId = breakId;
        this.breakClipId = breakClipId;
    }

    public String getBreakId() {
        return breakId;
    }
}
