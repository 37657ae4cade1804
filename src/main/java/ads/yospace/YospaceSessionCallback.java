/*
 * Completes a suspended Yospace session start when a response arrives. onResponse reads the
 * components' active session, stores the returned tracker on it and classifies the tracker's
 * state. It then resumes the stored continuation once on every path: with null when no session is
 * bound or creation failed, or with a new YospaceAdSource on success. On success it also launches
 * a PlaybackEventCollector on a newly obtained event adapter, registers the analytics observer and
 * retires the session's previous adapter.
 */
package ads.yospace;

import ads.vast.AdBreak;
import ads.vast.AdTracker;
import ads.vast.ResponseCallback;
import ads.vast.VmapPlaybackTracker;

import kotlin.coroutines.Continuation;

import callback.CallbackResult;

import logging.Logger2;

import coroutines.CoroutineBuilders;
import kotlinx.coroutines.Job;

public final class YospaceSessionCallback implements ResponseCallback {
    public final Continuation continuation;
    public final YospaceComponents factory;

    @Override
    public final void onResponse(CallbackResult result) {
        YospaceComponents components = factory;
        Continuation cont = continuation;
        YospaceComponents.SessionBinding.ActiveSession session = components.getActiveSession();
        // With no active session nothing is stored or logged, and the caller receives null.
        if (session == null) {
            cont.resumeWith(null);
        } else {
            AdTracker tracker = (AdTracker) result.value;
            // Only a VmapPlaybackTracker is kept on the session. Any other tracker type, or a null
            // result, sets it to null.
            session.setSession(tracker instanceof VmapPlaybackTracker ? (VmapPlaybackTracker) tracker : null);
            Integer code;
            if (tracker != null) {
                code = tracker.sessionSubstate;
            } else {
                code = null;
            }
            int state;
            if (tracker != null) {
                state = tracker.sessionState;
            } else {
                state = 0;
            }
            // Maps the session state to its branch: 1 is success, the rest are failures.
            int branch;
            // A null tracker gives state 0 and branch -1, which matches none of the cases below.
            // In that case only the debug line is logged before resuming with null.
            if (state == 0) {
                branch = -1;
            } else {
                branch = YospaceComponents.sessionStateBranch(state, code);
            }
            if (branch != 1) {
                if (branch != 2) {
                    if (branch != 3) {
                        // Any other branch value, such as -1, falls through without an error log.
                        if (branch == 4 || branch == 5) {
                            Logger2.root.error("Failed to initialise analytics session [code " + code + "]");
                        }
                    } else {
                        Logger2.root.error("No analytics session created [code " + code + "]");
                    }
                } else {
                    Logger2.Root logger = Logger2.root;
                    // tracker cannot be null here, because branch 2 needs a nonzero state and
                    // state is nonzero only when a tracker exists.
                    String playbackUrl = tracker.contentId;
                    logger.error("Failed to initialise - session timeout [code " + code + "]. Session playback URL: " + playbackUrl);
                }
                Logger2.root.debug("Yospace session creation: returning from callback - session not created");
                cont.resumeWith(null);
            } else {
                Logger2.Root logger = Logger2.root;
                logger.debug("Yospace analytics session initialised [code " + code + "]");
                // The active session is read again rather than reusing session, so the wiring acts
                // on whatever binding is current at this point.
                YospaceComponents.SessionBinding.ActiveSession vod = components.getActiveSession();
                if (vod != null) {
                    YospaceAnalyticsObserver observer = components.getAnalyticsObserverProvider().get();
                    PlaybackEventAdapter eventAdapter = components.getEventAdapterProvider().get();
                    logger.debug("VOD session initialization: initializing.");
                    AdTracker vodTracker = vod.getSession();
                    if (vodTracker != null) {
                        // Any job already on the new adapter is cancelled before the collector is
                        // launched, so this path leaves only one collector running on that
                        // adapter.
                        Job job = eventAdapter.getJob();
                        if (job != null) {
                            job.cancel(null);
                        }
                        eventAdapter.setJob(CoroutineBuilders.launch(eventAdapter.getCoroutineScope(), null, null, new PlaybackEventCollector(eventAdapter, vodTracker), 3));
                        vodTracker.eventDispatcher.listeners.add(observer);
                        // The adapter bound earlier has its job cancelled and cleared before it is
                        // replaced. The new adapter's collector is then the one running for this
                        // session.
                        PlaybackEventAdapter previous = vod.getEventAdapter();
                        if (previous != null) {
                            Job previousJob = previous.getJob();
                            if (previousJob != null) {
                                previousJob.cancel(null);
                            }
                            previous.setJob(null);
                        }
                        vod.setEventAdapter(eventAdapter);
                    }
                    AdTracker currentTracker = vod.getSession();
                    if (currentTracker != null) {
                        // The break type is set on the tracker read back from the session, after
                        // the wiring, and only when it is non-null.
                        currentTracker.setBreakType(AdBreak.BreakType.LINEAR);
                    }
                }
                YospaceAdSource sessionResult = new YospaceAdSource(tracker);
                YospaceComponents.SessionBinding.ActiveSession current = components.getActiveSession();
                if (current != null) {
                    current.setAdSource(sessionResult);
                }
                // The suspended caller receives the same YospaceAdSource that was stored on the
                // session.
                cont.resumeWith(sessionResult);
            }
        }
    }

    public YospaceSessionCallback(YospaceComponents factory, Continuation continuation) {
        this.factory = factory;
        this.continuation = continuation;
    }
}
