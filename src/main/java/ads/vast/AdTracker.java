/*
 * Tracks ad playback for one session and sends tracking beacons through a BeaconSender built from
 * a private copy of the session config. Player events arrive in onPlayerEvent, which updates the
 * playing and buffering flags under the object's lock and turns skip, rewind, pause and resume
 * into action beacons for the current advert; subclasses supply startPlayback. updatePlayhead
 * feeds the playhead that every event context carries, and checkTimeline fires an advert's
 * offset-scheduled events once a caller-given offset reaches them, removing each so it fires only
 * once. Breaks are kept in three per-type synchronized lists, and shutdown closes the dispatcher
 * and the registry entry.
 */
package ads.vast;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

public abstract class AdTracker implements Tracker {
    public static final ExecutorService sharedExecutor = Executors.newSingleThreadExecutor();
    /**
     * The wrapped lists make single calls thread-safe, but iterating one still needs a lock on
     * that list.
     */
    public final List<AdBreak> linearBreaks = Collections.synchronizedList(new ArrayList<AdBreak>());
    public final List<AdBreak> nonlinearBreaks = Collections.synchronizedList(new ArrayList<AdBreak>());
    public final List<AdBreak> displayBreaks = Collections.synchronizedList(new ArrayList<AdBreak>());
    public String contentId;
    public AdBreak currentAdBreak;
    public Advert currentAd;
    public boolean buffering = false;
    public boolean playing = false;
    public long lastReportedPlayhead = 0;
    public long previousPlayhead = 0;
    public long playhead = 0;
    /**
     * Starts at 1; setSessionState logs the session start when it becomes 2.
     */
    public int sessionState = 1;
    public int sessionSubstate = 0;
    public int timeoutMs = 11000;
    /**
     * Upper bound of the gap, in milliseconds, across which a linear break is joined to the end of
     * the one before it; the session setting can only narrow it.
     */
    public final long maxMergeTolerance = 1000;
    public final SessionConfig config;
    public BeaconSender eventDispatcher;

    public AdTracker(SessionConfig config) {
        AdConstants.getTag();
        // The config is copied so later changes to the caller's object do not reach this session;
        // a null config gives all defaults with a fresh random session id.
        this.config = new SessionConfig(config);
        eventDispatcher = new BeaconSender(this.config);
    }

    public final void setSessionState(int newState, int subState) {
        sessionState = newState;
        sessionSubstate = subState;
        if (sessionState == 2) Logger.debug("sessionStart");
    }

    public abstract void startPlayback();

    /**
     * Sends the current advert's impressions only while it is pending; the advert's field is
     * nulled before sending, so a second call sends nothing for that advert.
     */
    public final void sendPendingEvents() {
        Advert advert = currentAd;
        if (advert != null && advert.pending) {
            TrackingEvent impressions = null;
            if (advert.impressions != null) {
                impressions = new TrackingEvent(advert.impressions);
                advert.impressions = null;
            }
            if (impressions != null) {
                // Send pending events
                TrackingEvent te = new TrackingEvent(impressions);
                BeaconSender.EventContext context = new BeaconSender.EventContext(playhead, advert.startTime, advert.timing.assetUri,
                        Collections.unmodifiableMap(advert.params));
                eventDispatcher.fireTracking(te, context);
                impressions.urls.clear();
            }
        }
    }

    /**
     * Works with no current advert too: the beacon then carries start time 0 and no asset URI or
     * parameters. The advert is read through the synchronized getter, unlike in trackAction and
     * checkTimeline.
     */
    public final void trackEvent(TrackingEvent event) {
        Advert advert = getCurrentAd();
        long startTime = 0;
        String assetUri = null;
        Map params = null;
        if (advert != null) {
            startTime = advert.startTime;
            params = Collections.unmodifiableMap(advert.params);
            LinearCreative lc = advert.timing;
            assetUri = lc != null ? lc.assetUri : null;
        }
        Logger.debug("trackingEvent " + event.name);
        BeaconSender.EventContext context = new BeaconSender.EventContext(playhead, startTime, assetUri, params);
        eventDispatcher.fireTracking(event, context);
    }

    /**
     * The views are read-only but live, so breaks added later appear in them; a null type throws
     * NullPointerException from the enum switch.
     */
    public final List<AdBreak> getBreaksByType(AdBreak.BreakType type) {
        switch (type) {
            case LINEAR:
                return Collections.unmodifiableList(linearBreaks);
            case NONLINEAR:
                return Collections.unmodifiableList(nonlinearBreaks);
            case DISPLAY:
                return Collections.unmodifiableList(displayBreaks);
            default:
                return Collections.emptyList();
        }
    }

    /**
     * The kind of break the app plays this session's stream as; set once the session has started.
     */
    public AdBreak.BreakType breakType;

    public final void setBreakType(AdBreak.BreakType type) {
        breakType = type;
    }

    /**
     * Locks on this, the same monitor as the player-event blocks, so a reader never sees an event
     * half applied.
     */
    public final synchronized AdBreak getAdBreak() {
        return currentAdBreak;
    }

    public final synchronized Advert getCurrentAd() {
        return currentAd;
    }

    /**
     * Acts only while playing, so a repeated stop sends closeLinear once; the current advert's
     * timing must be non-null here.
     */
    public final synchronized void stopPlayback() {
        if (playing) {
            playing = false;
            buffering = false;
            Logger.debug("playbackEvent stop");
            if (currentAd != null) {
                TrackingEvent te = currentAd.timing.trackingEvents.get("closeLinear");
                if (te != null) {
                    this.trackEvent(te);
                }
            }
        }
    }

    /**
     * START and STOP run outside this method's locks, and stopPlayback is itself synchronized;
     * every other state-changing case locks on this.
     */
    @Override
    public void onPlayerEvent(PlaybackEvent playbackEvent, long assetOffset) {
        AdConstants.getTag();
        Logger.log(1, "New player event: " + playbackEvent + " at:" + assetOffset);
        switch (playbackEvent) {
            case START: {
                this.startPlayback();
                break;
            }
            case STOP: {
                this.stopPlayback();
                break;
            }
            case ADVERT_SKIP: {
                synchronized (this) {
                    // The action is sent before the playhead moves, so its beacon reports the
                    // position before the skip; rewind below does the same.
                    this.trackAction("skip");
                    playhead = assetOffset;
                }
                break;
            }
            case ADVERT_REWIND: {
                synchronized (this) {
                    this.trackAction("rewind");
                    playhead = assetOffset;
                }
                break;
            }
            case SEEK: {
                synchronized (this) {
                    Logger.debug("playbackEvent seek " + assetOffset);
                    playhead = assetOffset;
                }
                break;
            }
            case PAUSE: {
                synchronized (this) {
                    // A pause beacon goes out only on a real change from playing, while a repeated
                    // pause is just logged; resume below mirrors this.
                    if (playing) {
                        playing = false;
                        this.trackAction("pause");
                    } else {
                        AdConstants.getTag();
                        Logger.log(1, "Reporting PAUSE when already paused");
                    }
                }
                break;
            }
            case RESUME: {
                synchronized (this) {
                    if (!playing) {
                        playing = true;
                        this.trackAction("resume");
                    } else {
                        AdConstants.getTag();
                        Logger.log(1, "Reporting RESUME when already playing");
                    }
                }
                break;
            }
            case STALL: {
                synchronized (this) {
                    // A stall counts only during playback, and only the first one before a
                    // continue.
                    if (playing && !buffering) {
                        buffering = true;
                        Logger.debug("playbackEvent stall");
                    } else {
                        AdConstants.getTag();
                        Logger.log(1, "Reporting STALL when already buffering");
                    }
                }
                break;
            }
            case CONTINUE: {
                synchronized (this) {
                    if (buffering) {
                        buffering = false;
                        Logger.debug("playbackEvent continue");
                    } else {
                        AdConstants.getTag();
                        Logger.log(1, "Reporting CONTINUE when not buffering");
                    }
                }
                break;
            }
        }
        AdConstants.getTag();
        Logger.log(1, "Playing: " + playing + ", Buffering:" + buffering);
    }

    public void updatePlayhead(long playhead) {
        // Logging is thinned to the first report, any backward jump, or a step of at least 5000
        // ms: with 10000 last logged, 14000 is silent, 15000 logs and becomes the new mark, and
        // 12000 then logs as a backward jump.
        if (this.lastReportedPlayhead == 0 || playhead < this.lastReportedPlayhead || playhead - this.lastReportedPlayhead >= 5000) {
            Logger.debug("sdk playhead " + playhead);
            this.lastReportedPlayhead = playhead;
        }
        // previousPlayhead is left holding the value from the call before.
        this.previousPlayhead = this.playhead;
        this.playhead = playhead;
    }

    public final synchronized void shutdown() {
        AdConstants.getTag();
        Logger.log(2, "Session shutdown");
        // Playback is stopped first so a closeLinear beacon is handed to the dispatcher before its
        // executor is shut down.
        stopPlayback();
        if (eventDispatcher.executor != null) {
            eventDispatcher.executor.shutdown();
        }
        SessionFactory.shutdownSession(config.sessionId);
        Logger.debug("sessionEnd");
    }

    public final void trackAction(String name) {
        Advert advert = currentAd;
        // Nothing is sent without a current advert, for a finished or filler advert, or for an
        // empty name.
        if (advert == null || !advert.pending || advert.isFiller || TextUtils.isEmpty(name)) return;
        Logger.debug("actionEvent " + name);
        List events = new ArrayList();
        TrackingEvent te = advert.timing.trackingEvents.get(name);
        if (te != null) {
            events.add(te);
        }
        for (NonLinearCreative nlc : advert.viewability.nonLinearCreatives) {
            // non-linear creatives add no events here
        }
        List <TrackingEvent> evs = Collections.unmodifiableList((List <? extends TrackingEvent>)events);
        BeaconSender.EventContext context = new BeaconSender.EventContext(playhead, advert.startTime, advert.timing.assetUri, 
                Collections.unmodifiableMap(advert.params));
        // The URLs of all matching events are merged into one beacon so a single dispatch covers
        // them.
        if (!evs.isEmpty()) {
            // merge the urls of all matching events into one event
            ArrayList urls = new ArrayList();
            for (TrackingEvent event : evs) {
                urls.addAll(Collections.unmodifiableList(event.urls));
            }
            eventDispatcher.fireTracking(new TrackingEvent(urls), context);
        }
        // The verifier and the listeners are told of the action even when no tracking event of
        // that name exists.
        eventDispatcher.verifyEvent(name);
        for (AdEventListener listener : eventDispatcher.listeners) {
            listener.onTrackingEvent(name, this);
        }
    }

    /**
     * Fires every scheduled entry whose offset key is at most tolerance + 10, so with tolerance
     * 5000 keys up to 5010 fire and 5020 waits. Only a pending, non-filler advert is handled.
     */
    public final void checkTimeline(long tolerance) {
        Advert advert = currentAd;
        if (advert == null || !advert.pending || advert.isFiller) {
            return;
        }
        BeaconSender.EventContext context = new BeaconSender.EventContext(playhead, advert.startTime, advert.timing.assetUri,
                Collections.unmodifiableMap(advert.params));
        List<Integer> processedKeys = new ArrayList<>();
        for (Iterator iterator = Collections.unmodifiableMap(advert.eventsByOffset).entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (
                tolerance + 10L < (long)((Integer) entry.getKey()).intValue()
               ) {
                continue;
            }
            AdConstants.getTag();
            Logger.log(8, "Tracking schedule entry retrieved: " + (String) entry.getValue());
            processedKeys.add((Integer) entry.getKey());
            // A name with no tracking event still reaches the verifier and the listeners below.
            String key = (String) entry.getValue();
            TrackingEvent te = advert.timing.trackingEvents.get(key);
            if (te != null) {
                eventDispatcher.fireTracking(te, context);
            }
            // Every name containing "progress" goes to the verifier and listeners as plain
            // "progress", while the beacon lookup above uses the full name.
            String verifierToken = ((String) entry.getValue()).contains("progress") ? "progress" : (String) entry.getValue();
            Logger.debug("timelineEvent " + verifierToken);
            eventDispatcher.verifyEvent(verifierToken);
            for (AdEventListener listener : eventDispatcher.listeners) {
                listener.onTrackingEvent(verifierToken, this);
            }
        }
        // Keys are removed only after the loop, which walks a view of the same map; once removed,
        // an entry never fires again.
        for (Integer progressKey : processedKeys) {
            advert.eventsByOffset.remove(progressKey);
        }
    }

    /**
     * Per-session network, retry, prefetch and header settings, with a copy constructor that gives
     * each tracker its own instance.
     */
    public static final class SessionConfig {
        public int connectTimeout = 5000;
        public int readTimeout = 5000;
        public String userAgent = "";
        public boolean debugEnabled = false;
        public boolean trackingEnabled = false;
        public int retryCount = 0;
        public int maxRetries = 0;
        public long breakMergeTolerance = 1000;
        public boolean prefetchEnabled = false;
        public int prefetchTimeout = 5000;
        /**
         * A new config gets a random id, but the copy constructor keeps the source's id, so both
         * configs name the same session.
         */
        public UUID sessionId = UUID.randomUUID();
        /**
         * Header names are keyed ignoring case, so "Accept" and "accept" share one entry.
         */
        public final TreeMap<String, String> headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);

        public SessionConfig() {
        }

        public SessionConfig(SessionConfig c) {
            if (c != null) {
                this.connectTimeout = c.connectTimeout;
                this.readTimeout = c.readTimeout;
                this.userAgent = c.userAgent;
                this.debugEnabled = c.debugEnabled;
                this.trackingEnabled = c.trackingEnabled;
                this.retryCount = c.retryCount;
                this.maxRetries = c.maxRetries;
                this.breakMergeTolerance = c.breakMergeTolerance;
                this.prefetchEnabled = c.prefetchEnabled;
                this.prefetchTimeout = c.prefetchTimeout;
                this.sessionId = c.sessionId;
                this.headers.putAll(c.headers);
            }
        }
    }
}
