/*
 * Adds VMAP heartbeat handling to AdBreakTracker. Seek, skip and rewind events mark a pending
 * seek; each playhead update then reconciles that seek first, routes to break entry or in-break
 * tracking, and finally passes the playhead on to the superclass outside the lock.
 */
package ads.vast;

import logging.Logger2;

import java.util.regex.Pattern;

/**
 * A tracker which sends events parsed from a VMAP response
 */
public final class VmapPlaybackTracker extends AdBreakTracker {
    public static final Pattern schemePattern = Pattern.compile("(.+?://)");

    public VmapPlaybackTracker(AdTracker.SessionConfig config) {
        super(config);
    }

    @Override
    public final void onPlayerEvent(PlaybackEvent event, long offset) {
        if (event == PlaybackEvent.SEEK || event == PlaybackEvent.ADVERT_SKIP || event == PlaybackEvent.ADVERT_REWIND) {
            this.seekPending = true;
        }
        super.onPlayerEvent(event, offset);
    }

    @Override
    public final void updatePlayhead(long playhead) {
        synchronized (this) {
            AdConstants.getTag();
            Logger2.debug(16, "handleHeartbeat (playhead:" + playhead + ")");
            if (this.seekPending) {
                handlePostSeek(playhead);
                this.seekPending = false;
            }
            // previousPlayhead is read before this.playhead is updated, so checkBreakBetween sees
            // the interval just played.
            long previousPlayhead = this.previousPlayhead;
            this.playhead = playhead;
            if (getAdBreak() == null) {
                checkBreakBetween(previousPlayhead, playhead);
            } else {
                updatePlayhead2(playhead);
            }
        }
        super.updatePlayhead(playhead);
    }
}
