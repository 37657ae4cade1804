package ads.yospace;

import ads.vast.AdBreak;
import ads.vast.AdTracker;
import ads.vast.ResponseCallback;
import ads.vast.VmapPlaybackTracker;

import kotlin.coroutines.Continuation;
import ah.GuardedContinuation;

import app.cast.internal.LiveFocusListener;

import logging.Logger2;

import coroutines.CoroutineBuilders;
import rh.JobHandle;

import u.StateCodes;

/**
 * onResponse resumes the continuation exactly once on every path. It resumes with null when there
 * is no session or creation failed, and with the result on success.
 */
public final class YospaceSessionCallback implements ResponseCallback {
    public final Continuation continuation;
    public final YospaceComponents factory;

    @Override
    public final void onResponse(LiveFocusListener result) {
        YospaceComponents components = factory;
        Continuation cont = continuation;
        YospaceComponents.Session.Vod session = components.session;
        if (session == null) {
            cont.resumeWith(null);
        } else {
            AdTracker tracker = (AdTracker) result.payload;
            // A tracker that is not a VmapPlaybackTracker leaves session.tracker null. It can
            // still succeed, but the event wiring and break type below are skipped.
            session.tracker = tracker instanceof VmapPlaybackTracker ? (VmapPlaybackTracker) tracker : null;
            Integer code;
            if (tracker != null) {
                code = tracker.resultCode;
            } else {
                code = null;
            }
            int state;
            if (tracker != null) {
                state = tracker.state;
            } else {
                state = 0;
            }
            // Maps the session state to its branch: 1 is success, the rest are failures.
            int branch;
            // State 0, which also covers a null tracker, maps to -1. That matches no branch, so it
            // resumes with null and logs no error.
            if (state == 0) {
                branch = -1;
            } else {
                branch = YospaceComponents.WhenMappings.$EnumSwitchMapping$0[StateCodes.ordinal(state)];
            }
            if (branch != 1) {
                if (branch != 2) {
                    if (branch != 3) {
                        if (branch == 4 || branch == 5) {
                            Logger2.root.error("Failed to initialise analytics session [code " + code + "]");
                        }
                    } else {
                        Logger2.root.error("No analytics session created [code " + code + "]");
                    }
                } else {
                    Logger2.Root logger = Logger2.root;
                    // The tracker is non-null here, because only a non-null tracker gives a
                    // non-zero state.
                    String playbackUrl = tracker.playbackUrl;
                    logger.error("Failed to initialise - session timeout [code " + code + "]. Session playback URL: " + playbackUrl);
                }
                Logger2.root.debug("Yospace session creation: returning from callback - session not created");
                cont.resumeWith(null);
            } else {
                Logger2.Root logger = Logger2.root;
                logger.debug("Yospace analytics session initialised [code " + code + "]");
                YospaceComponents.Session.Vod vod = components.session;
                if (vod != null) {
                    YospaceAnalyticsObserver observer = components.analyticsObserverProvider.get();
                    PlaybackEventAdapter eventAdapter = components.eventAdapterProvider.get();
                    logger.debug("VOD session initialization: initializing.");
                    AdTracker vodTracker = vod.tracker;
                    if (vodTracker != null) {
                        // Any earlier job on this adapter is cancelled before the collector is
                        // launched, so the adapter runs at most one collector.
                        JobHandle job = eventAdapter.job;
                        if (job != null) {
                            job.cancel(null);
                        }
                        eventAdapter.job = CoroutineBuilders.launch(eventAdapter.scope, null, null, new PlaybackEventCollector(eventAdapter, vodTracker, null), 3);
                        vodTracker.events.observers.add(observer);
                        // The session's previous adapter is stopped and its job cleared before it
                        // is replaced, so only the current adapter collects events.
                        PlaybackEventAdapter previous = vod.eventAdapter;
                        if (previous != null) {
                            JobHandle previousJob = previous.job;
                            if (previousJob != null) {
                                previousJob.cancel(null);
                            }
                            previous.job = null;
                        }
                        vod.eventAdapter = eventAdapter;
                    }
                    AdTracker currentTracker = vod.tracker;
                    if (currentTracker != null) {
                        currentTracker.setBreakType(AdBreak.Type.LINEAR);
                    }
                }
                YospaceSessionResult sessionResult = new YospaceSessionResult(tracker);
                // The result is stored on the session before resuming, so code woken by the
                // continuation can already read it.
                YospaceComponents.Session current = components.session;
                if (current != null) {
                    current.result = sessionResult;
                }
                cont.resumeWith(sessionResult);
            }
        }
    }

    public YospaceSessionCallback(YospaceComponents factory, GuardedContinuation continuation) {
        this.factory = factory;
        this.continuation = continuation;
    }
}
