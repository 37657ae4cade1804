/*
 * Drives the ad-break and advert lifecycle from playhead updates. A subclass sends each heartbeat
 * to checkBreakBetween when no break is current, or to updatePlayhead2 when one is, and both find
 * the target break with findBreakAt over linearBreaks. Every transition here ends the advert
 * before the break and starts the break before the advert, because startBreak and startAdvert do
 * nothing while something is already current. After a seek, handlePostSeek and handleSeekBetween
 * only clear pending flags on adverts; that flag decides whether startAdvert replays pending
 * events and whether endAdvert checks the timeline at the advert's end. The inherited fields
 * playhead, previousPlayhead, currentAdBreak, currentAd and eventDispatcher form the shared state.
 */
package ads.vast;

import logging.Logger2;

import java.util.Iterator;

/**
 * An AdTracker which follows the playhead through ad breaks and their adverts.
 */
public abstract class AdBreakTracker extends AdTracker {

    /**
     * A subclass sets this when a seek-like player event arrives, so that the next heartbeat runs
     * handlePostSeek before normal tracking; the subclass clears it afterwards.
     */
    public boolean seekPending;

    public AdBreakTracker(AdTracker.SessionConfig config) {
        super(config);
        this.seekPending = false;
    }

    @Override // ads.vast.AdTracker
    public final void startPlayback() {
        synchronized (this) {
            synchronized (this) {
                // Only the first call marks playback as started and logs the start event; later
                // calls while playing just log a debug notice, so a repeated START produces no
                // second start event.
                if (!this.playing) {
                    this.playing = true;
                    Logger2.event("playbackEvent start");
                } else {
                    AdConstants.getTag();
                    Logger2.debug(1, "Reporting START when already playing");
                }
            }
        }
    }

    /**
     * Returns the first linear break whose half-open window [startTime, startTime + timeTracking)
     * holds the playhead, or null. For example, start 10000 with timeTracking 30000 matches 10000
     * through 39999 but not 40000; a break with timeTracking 0 never matches here and is handled
     * by checkBreakBetween instead.
     */
    public final synchronized AdBreak findBreakAt(long playhead) {
        for (AdBreak linearBreak : this.linearBreaks) {
            long startTime = linearBreak.startTime;
            if (startTime <= playhead && playhead < startTime + linearBreak.timeTracking) {
                return linearBreak;
            }
        }
        return null;
    }

    /**
     * Handles a heartbeat while a break is current and picks one of three transitions by where the
     * playhead now falls.
     */
    public final void updatePlayhead2(long playhead) {
        AdBreak nextBreak = findBreakAt(playhead);
        if (nextBreak == null) {
            AdConstants.getTag();
            Logger2.debug(16, "BREAK -> CONTENT");
            // Leaving all breaks: the advert is ended first so its end handling runs before the
            // break's end event.
            endAdvert();
            endBreak();
        } else if (nextBreak != getAdBreak()) {
            AdConstants.getTag();
            Logger2.debug(16, "BREAK -> BREAK");
            // endBreak must run first because startBreak ignores the call while a break is still
            // current; the advert found at the new position may be null, which startAdvert
            // accepts.
            endAdvert();
            endBreak();
            startBreak(nextBreak);
            startAdvert(nextBreak.findAdAt(playhead));
        } else {
            // Same break: the advert at the playhead is looked up, and a null result, such as a
            // gap between adverts, leaves state unchanged.
            int pos = (int) playhead;
            Advert advert = getAdBreak().findAdAt(pos);
            if (advert != null) {
                if (advert != getCurrentAd()) {
                    AdConstants.getTag();
                    Logger2.debug(16, "ADVERT -> ADVERT");
                    endAdvert();
                    // Returning here skips checkTimeline for the new advert on this heartbeat.
                    startAdvert(advert);
                    return;
                }
                // Passes the offset into the current advert, clamped at zero; for example,
                // playhead 62000 in an advert starting at 60000 gives 2000.
                checkTimeline(Math.max(playhead - getCurrentAd().startTime, 0L));
            }
        }
    }

    /**
     * Handles a heartbeat while no break is current. findBreakAt cannot find zero-length breaks,
     * so they are detected when their start lies between the previous and the current playhead,
     * with both ends included.
     */
    public final void checkBreakBetween(long previousPlayhead, long playhead) {
        AdBreak previousBreak = null;
        Iterator<AdBreak> it = this.linearBreaks.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AdBreak candidate = it.next();
            // Only the first matching zero-length break is handled per call; for example, previous
            // 9000, playhead 10000 and a break starting at 10000 match.
            if (candidate.timeTracking == 0 && previousPlayhead <= candidate.startTime && playhead >= candidate.startTime) {
                previousBreak = candidate;
                break;
            }
        }
        if (previousBreak != null) {
            // Both tracking events fire at once using the tracker's playhead field, and the break
            // is then removed from linearBreaks so it cannot match on a later heartbeat.
            BeaconSender.EventContext context = new BeaconSender.EventContext(this.playhead);
            this.eventDispatcher.fireTracking(previousBreak.removeTrackingEvent("breakStart"), context);
            this.eventDispatcher.fireTracking(previousBreak.removeTrackingEvent("breakEnd"), context);
            this.linearBreaks.remove(previousBreak);
        }
        // After that, a break is entered if the playhead now lies inside one.
        AdBreak nextBreak = findBreakAt(playhead);
        if (nextBreak != null) {
            AdConstants.getTag();
            Logger2.debug(16, "CONTENT -> BREAK (playhead:" + playhead + ")");
            startBreak(nextBreak);
            startAdvert(nextBreak.findAdAt(playhead));
        }
    }

    /**
     * Reconciles state after a seek, before the normal heartbeat logic runs; it only clears
     * pending flags and never starts or ends breaks itself.
     */
    public final synchronized void handlePostSeek(long playhead) {
        long previousPlayhead = this.previousPlayhead;
        AdConstants.getTag();
        Logger2.debug(16, "handlePostSeek: " + previousPlayhead + " -> " + playhead);
        long delta = playhead - previousPlayhead;
        // A forward move of at most 500 ms counts as normal playback rather than a seek, and any
        // backward move falls through; for example, 10000 to 10400 is ignored but 10000 to 9900 is
        // not.
        if (delta >= 0 && delta <= 500L) {
            AdConstants.getTag();
            Logger2.debug(16, "handlePostSeek: ignoring interval " + delta + "ms");
        } else if (getAdBreak() == null) {
            AdBreak nextBreak = findBreakAt(playhead);
            if (nextBreak != null) {
                AdConstants.getTag();
                Logger2.debug(16, "handlePostSeek: CONTENT -> BREAK");
                Advert advert = nextBreak.findAdAt(playhead);
                // Landing more than 500 ms into an advert clears its pending flag, so startAdvert
                // will not replay its pending events; an advert starting at 60000 reached at 61000
                // is cleared, while one reached at 60300 is kept.
                if (advert != null && playhead - advert.startTime > 500L) {
                    advert.pending = false;
                }
            } else {
                AdConstants.getTag();
                Logger2.debug(16, "handlePostSeek: within content");
            }
        } else {
            // A break is current on this path, so handleSeekBetween can call getAdBreak() without
            // a null check.
            handleSeekBetween(previousPlayhead, playhead);
        }
    }

    /**
     * Precondition: a break is current. The advert being left is looked up at the previous
     * playhead and loses its pending flag; the advert landed on keeps its flag only when the seek
     * ends within 500 ms of its start.
     */
    public final void handleSeekBetween(long previousPlayhead, long playhead) {
        AdBreak nextBreak = findBreakAt(playhead);
        if (nextBreak == null) {
            AdConstants.getTag();
            Logger2.debug(16, "handlePostSeek: BREAK -> CONTENT");
            Advert pendingAd = getAdBreak().findAdAt(previousPlayhead);
            if (pendingAd != null) {
                pendingAd.pending = false;
            }
        } else if (nextBreak != getAdBreak()) {
            AdConstants.getTag();
            Logger2.debug(16, "handlePostSeek: BREAK -> BREAK");
            Advert pendingAd2 = getAdBreak().findAdAt(previousPlayhead);
            if (pendingAd2 != null) {
                pendingAd2.pending = false;
            }
            Advert followingAdOfNextBreak = nextBreak.findAdAt(playhead);
            if (followingAdOfNextBreak != null && playhead - followingAdOfNextBreak.startTime > 500L) {
                followingAdOfNextBreak.pending = false;
            }
        } else {
            Advert newAd = getAdBreak().findAdAt((int) playhead);
            if (newAd != null) {
                // Within the same break the current advert's pending flag is cleared even when the
                // seek stays inside it.
                if (getCurrentAd() != null) {
                    getCurrentAd().pending = false;
                }
                if (newAd != getCurrentAd()) {
                    AdConstants.getTag();
                    Logger2.debug(16, "handlePostSeek: ADVERT -> ADVERT");
                    if (playhead - newAd.startTime > 500L) {
                        newAd.pending = false;
                    }
                } else {
                    AdConstants.getTag();
                    Logger2.debug(16, "handlePostSeek: within advert");
                }
            }
        }
    }

    /**
     * Runs even when no break is current: the log entry and the end dispatch still happen, and
     * currentAdBreak is reset to null.
     */
    public final void endBreak() {
        synchronized (this) {
            AdBreak adBreak = getAdBreak();
            if (adBreak != null) {
                // The breakEnd event is verified with the dispatcher before the break's own
                // breakEnd tracking event is fired at the current playhead.
                this.eventDispatcher.verifyEvent("breakEnd");
                TrackingEvent adbreakEnd = adBreak.removeTrackingEvent("breakEnd");
                this.eventDispatcher.fireTracking(adbreakEnd, new BeaconSender.EventContext(this.playhead));
            }
            Logger2.event("adbreakEnd");
            this.eventDispatcher.dispatchAdEvent("end", null, this);
            synchronized (this) {
                this.currentAdBreak = null;
            }
        }
    }

    /**
     * Ignored while a break is current, so callers must call endBreak first. The field is set
     * before dispatching so that listeners calling getAdBreak see the new break.
     */
    public final void startBreak(AdBreak advertBreak) {
        synchronized (this) {
            if (getAdBreak() != null) {
                return;
            }
            synchronized (this) {
                this.currentAdBreak = advertBreak;
            }
            Logger2.event("adbreakStart");
            this.eventDispatcher.dispatchAdEvent("start", getAdBreak(), this);
            this.eventDispatcher.verifyEvent("breakStart");
            TrackingEvent adBreakBeginning = advertBreak.removeTrackingEvent("breakStart");
            this.eventDispatcher.fireTracking(adBreakBeginning, new BeaconSender.EventContext(this.playhead));
        }
    }

    /**
     * If the ending advert is still pending, checkTimeline runs at startTime plus duration (for
     * example 60000 + 15000 = 75000) before pending is cleared; a null current advert skips both
     * steps, but the end event is still dispatched.
     */
    public final void endAdvert() {
        synchronized (this) {
            Advert advertEnded = getCurrentAd();
            if (!(advertEnded == null || !advertEnded.pending)) {
                checkTimeline(advertEnded.startTime + advertEnded.getDuration());
            }
            if (advertEnded != null) {
                advertEnded.pending = false;
            }
            Logger2.event("advertEnd");
            this.eventDispatcher.dispatchMediaEvent("end", null, this);
            synchronized (this) {
                this.currentAd = null;
            }
        }
    }

    /**
     * Ignored while an advert is current. A null advert is accepted: it is stored and dispatched
     * as is, and the pending-event step is skipped.
     */
    public final void startAdvert(Advert advert) {
        synchronized (this) {
            if (getCurrentAd() != null) {
                return;
            }
            synchronized (this) {
                this.currentAd = advert;
            }
            this.eventDispatcher.getClass();
            Logger2.event("advertStart");
            this.eventDispatcher.dispatchMediaEvent("start", advert, this);
            // Only a pending advert has its pending events sent and checkTimeline(5) run.
            if (advert != null && advert.pending) {
                sendPendingEvents();
                checkTimeline(5L);
            }
        }
    }
}
