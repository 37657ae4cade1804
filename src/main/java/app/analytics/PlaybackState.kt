/*
 * Models analytics playback as a set of state objects: each call on the current state dispatches
 * zero or more events through the MuxEventDispatcher and returns the state that should replace it,
 * so callers must keep the returned value. Play, pause, sendEvent and end on a state that is not
 * tracking open a TrackingState through newSession and forward the call to it. Flush, stop and
 * non-ad playing move a TrackingState back to ActiveState, ReadyState or FinishedState. Subclasses
 * override only the transitions they change; all others use the base behaviour. TrackingState
 * alone holds mutable fields, which decide when StartEvent and StopEvent go out.
 */
package app.analytics

import ads.AdInfo
import androidx.activity.m_2
import app.analytics.events.*
import java.util.concurrent.atomic.AtomicBoolean

sealed class PlaybackState
{
    // Every new state is built with this same dispatcher, so all transitions report to one place.
    abstract val dispatcher: MuxEventDispatcher

    // Only TrackingState reacts to reset; every other state ignores adInfo and stays as it is.
    open fun reset(adInfo: AdInfo?): PlaybackState = this

    // play, sendEvent, pause and end share one pattern: open a session through newSession, which
    // some subclasses precede with cleanup, then repeat the same call on the new TrackingState so
    // its own handling runs.
    open fun play(adInfo: AdInfo?): TrackingState
    {
        val state = newSession(adInfo)
        state.play(adInfo)
        return state
    }

    open fun sendEvent(adInfo: AdInfo?, errorCode: Int): TrackingState
    {
        val state = newSession(adInfo)
        state.sendEvent(adInfo, errorCode)
        return state
    }

    open fun pause(adInfo: AdInfo?): TrackingState
    {
        val state = newSession(adInfo)
        state.pause(adInfo)
        return state
    }

    open fun end(adInfo: AdInfo?): TrackingState
    {
        val state = newSession(adInfo)
        state.end(adInfo)
        return state
    }

    // Always dispatches ResumeEvent first, then builds the result from a fresh IdleState;
    // isAutoResume plays no part here.
    open fun resume(reset: Boolean, isAutoResume: Boolean): PlaybackState
    {
        dispatcher.dispatch(ResumeEvent())
        val state = IdleState(dispatcher)
        return if (reset)
            // With reset, the state becomes BufferingState if the dispatcher returns true for
            // MarkReadyEvent, and otherwise stays IdleState.
            state.markReady()
        else if (this is PausedState)
            state
        else
            state.startBuffering()
    }

    open fun stop(): PlaybackState
    {
        dispatcher.dispatch(CleanupEvent())
        dispatcher.dispatch(SendEvent(null, 0))
        // FinishedState overrides stop to return itself, so a second stop dispatches nothing more.
        return FinishedState(dispatcher)
    }

    open fun flush(touch: Boolean): PlaybackState = this

    open fun skipBuffer(): PlaybackState = this

    open fun startBuffering(): PlaybackState
    {
        dispatcher.dispatch(CleanupEvent())
        return PausedState(dispatcher)
    }

    open fun markReady(): PlaybackState =
        if (dispatcher.dispatch(MarkReadyEvent()))
            BufferingState(dispatcher)
        else
            this

    open fun newSession(adInfo: AdInfo?): TrackingState
    {
        // A PendingState is first resumed with reset so that its MarkReadyEvent, ResumeEvent and
        // MarkReadyEvent go out before the session's events; the state returned by that call is
        // discarded.
        if (this is PendingState)
            resume(reset = true, isAutoResume = false)
        return TrackingState(dispatcher, adInfo)
    }

    // Ad playback starts tracking with no ad info; other playback sends PausedEvent and settles in
    // ActiveState.
    open fun playing(isVideoAds: Boolean = false): PlaybackState =
        if (isVideoAds)
            newSession(null)
        else
        {
            dispatcher.dispatch(PausedEvent())
            ActiveState(dispatcher)
        }

    open fun skipEnd(): PlaybackState = this

    open fun release(): PlaybackState
    {
        dispatcher.dispatch(ReleaseEvent())
        // EndedState later emits EndedEvent when startBuffering or skipEnd moves it on.
        return EndedState(dispatcher)
    }

    // Every transition it overrides begins with markReady, which here always yields
    // BufferingState, so MarkReadyEvent is dispatched before the requested step.
    class PendingState(override val dispatcher: MuxEventDispatcher): PlaybackState()
    {
        /**
         * isAutoResume is forced to false for the follow-up resume.
         */
        override fun resume(reset: Boolean, isAutoResume: Boolean): PlaybackState =
            markReady()
                .resume(reset, false)

        override fun stop(): PlaybackState =
            markReady()
                .stop()

        /**
         * Trace: MarkReadyEvent, then ResumeEvent from BufferingState, then CleanupEvent from
         * IdleState.startBuffering, ending in PausedState.
         */
        override fun startBuffering(): PlaybackState =
            markReady()
                .resume(false, false)

        override fun markReady(): PlaybackState
        {
            // The dispatcher's result is ignored here, unlike in the base markReady.
            super.markReady()
            return BufferingState(dispatcher)
        }

        /**
         * Trace: MarkReadyEvent, ResumeEvent, MarkReadyEvent, then playing on the resulting
         * BufferingState or IdleState.
         */
        override fun playing(isVideoAds: Boolean): PlaybackState =
            markReady()
                .resume(true, false)
                .playing(isVideoAds)

        override fun release(): PlaybackState =
            markReady()
                .resume(true, false)
                .release()
    }

    class PausedState(override val dispatcher: MuxEventDispatcher): PlaybackState()
    {
        /**
         * Already paused, so no further CleanupEvent is sent.
         */
        override fun startBuffering(): PlaybackState = this

        override fun playing(isVideoAds: Boolean): PlaybackState
        {
            // MarkReadyEvent is dispatched and its result discarded; playing then continues from
            // this state.
            markReady()
            return super.playing(isVideoAds)
        }
    }

    class BufferingState(override val dispatcher: MuxEventDispatcher): PlaybackState()
    {
        override fun skipBuffer(): PlaybackState = startBuffering()

        /**
         * Already ready, so no MarkReadyEvent is sent again.
         */
        override fun markReady(): PlaybackState = this

        override fun newSession(adInfo: AdInfo?): TrackingState
        {
            // CleanupEvent goes out before the session opens; the PausedState returned is
            // discarded.
            startBuffering()
            return super.newSession(adInfo)
        }
    }

    class ActiveState(override val dispatcher: MuxEventDispatcher): PlaybackState()
    {
        /**
         * Ignores both flags: dispatches StartedEvent and moves to StoppedState.
         */
        override fun resume(reset: Boolean, isAutoResume: Boolean): PlaybackState
        {
            dispatcher.dispatch(StartedEvent())
            return StoppedState(dispatcher)
        }

        override fun skipBuffer(): PlaybackState = startBuffering()

        override fun newSession(adInfo: AdInfo?): TrackingState
        {
            startBuffering()
            return super.newSession(adInfo)
        }

        override fun playing(isVideoAds: Boolean): PlaybackState =
            if (isVideoAds)
                super.playing(true)
            else
                this

        override fun release(): PlaybackState
        {
            // CleanupEvent precedes the base ReleaseEvent.
            dispatcher.dispatch(CleanupEvent())
            return super.release()
        }
    }

    // resume and markReady keep this state; leaving through startBuffering, playing or release
    // dispatches StopEvent first.
    class StoppedState(override val dispatcher: MuxEventDispatcher): PlaybackState()
    {
        override fun resume(reset: Boolean, isAutoResume: Boolean): PlaybackState = this

        override fun markReady(): PlaybackState = this

        override fun startBuffering(): PlaybackState
        {
            dispatcher.dispatch(StopEvent())
            return super.startBuffering()
        }

        override fun playing(isVideoAds: Boolean): PlaybackState
        {
            dispatcher.dispatch(StopEvent())
            return super.playing(isVideoAds)
        }

        override fun release(): PlaybackState
        {
            dispatcher.dispatch(StopEvent())
            return super.release()
        }
    }

    // Only startBuffering or skipEnd move on, emitting EndedEvent into ReleasedState; release
    // returns itself, so ReleaseEvent is not repeated.
    class EndedState(override val dispatcher: MuxEventDispatcher): PlaybackState()
    {
        override fun resume(reset: Boolean, isAutoResume: Boolean): PlaybackState = this

        override fun markReady(): PlaybackState = this

        override fun startBuffering(): PlaybackState
        {
            dispatcher.dispatch(EndedEvent())
            return ReleasedState(dispatcher)
        }

        override fun skipEnd(): PlaybackState
        {
            dispatcher.dispatch(EndedEvent())
            return ReleasedState(dispatcher)
        }

        override fun playing(isVideoAds: Boolean): PlaybackState
        {
            // EndedEvent is sent and the ReleasedState is discarded, so the result is ActiveState
            // or a TrackingState, not ReleasedState.
            skipEnd()
            return super.playing(isVideoAds)
        }

        override fun release(): PlaybackState = this
    }

    // Other calls use the base behaviour, so a release from here goes back to EndedState with
    // another ReleaseEvent.
    class ReleasedState(override val dispatcher: MuxEventDispatcher): PlaybackState()
    {
        override fun resume(reset: Boolean, isAutoResume: Boolean): PlaybackState = this

        override fun startBuffering(): PlaybackState = this

        override fun markReady(): PlaybackState = this
    }

    class FinishedState(override val dispatcher: MuxEventDispatcher): PlaybackState()
    {
        override fun stop(): PlaybackState = this
    }


    class IdleState(override val dispatcher: MuxEventDispatcher): PlaybackState()
    {
        /**
         * The base resume builds an IdleState, and resuming it again changes nothing.
         */
        override fun resume(reset: Boolean, isAutoResume: Boolean): PlaybackState = this
    }

    class ReadyState(override val dispatcher: MuxEventDispatcher): PlaybackState()
    {
        override fun resume(reset: Boolean, isAutoResume: Boolean): PlaybackState
        {
            // An auto-resume keeps ReadyState and sends no events.
            if (isAutoResume)
                return this
            // MarkReadyEvent is sent with an extra true argument before the base resume, whose
            // isAutoResume is forced to false.
            dispatcher.dispatch(MarkReadyEvent(), true)
            return super.resume(reset, false)
        }

        override fun playing(isVideoAds: Boolean): PlaybackState
        {
            dispatcher.dispatch(MarkReadyEvent(), true)
            return super.playing(isVideoAds)
        }
    }

    // adInfo is used only for the opening events and is not stored.
    class TrackingState(override val dispatcher: MuxEventDispatcher, adInfo: AdInfo? = null): PlaybackState()
    {
        /**
         * True once StartEvent has gone out; reset and flush clear it, so the next pause,
         * sendEvent, end or ad playing sends StartEvent again.
         */
        private val started = AtomicBoolean()
        /**
         * Set by an auto-resume; the next pause, sendEvent, end or ad playing dispatches StopEvent
         * first and clears it.
         */
        private var stopPending = false

        init
        {
            m_2.J(adInfo)
                .also {

                    // NewSessionEvent must precede StateChangeEvent; both carry the value m_2.J
                    // returns for adInfo.
                    dispatchEvent(NewSessionEvent(), it)
                    dispatchEvent(StateChangeEvent(), it)
                }
        }

        override fun reset(adInfo: AdInfo?): PlaybackState
        {
            m_2.J(adInfo)
                .also {

                    // Neither StopEvent nor stopPending is touched here.
                    dispatchEvent(ResetEvent(), it)
                    started.set(false)
                }

            return this
        }

        override fun play(adInfo: AdInfo?): TrackingState
        {
            m_2.J(adInfo)
                .also { dispatchEvent(PlayEvent(), it) }

            return this
        }

        override fun sendEvent(adInfo: AdInfo?, errorCode: Int): TrackingState
        {
            // Example: errorCode 1 on a fresh session sends StartEvent, then RebufferEvent;
            // errorCode 5 sends only StartEvent.
            ensureStarted(adInfo)

            val event = when (errorCode)
            {
                0 -> RenditionEvent()
                1 -> RebufferEvent()
                2 -> ErrorEvent()
                else -> null
            }

            if (event != null)
                m_2.J(adInfo)
                    .also { dispatchEvent(event, it) }
            return this
        }

        override fun pause(adInfo: AdInfo?): TrackingState
        {
            if (stopPending)
            {
                dispatcher.dispatch(StopEvent())
                stopPending = false
            }

            m_2.J(adInfo)
                .also {

                    // StateChangeEvent comes before the one-time StartEvent here; ensureStarted
                    // sends no StateChangeEvent.
                    dispatchEvent(StateChangeEvent(), it)
                    if (!started.getAndSet(true))
                        dispatchEvent(StartEvent(), it)
                }

            return this
        }

        override fun end(adInfo: AdInfo?): TrackingState
        {
            ensureStarted(adInfo)
            return this
        }

        override fun resume(reset: Boolean, isAutoResume: Boolean): PlaybackState
        {
            // reset is ignored; a second auto-resume while a stop is pending sends nothing.
            if (isAutoResume && !stopPending)
            {
                dispatcher.dispatch(PlayEvent())
                dispatcher.dispatch(StartedEvent())
                stopPending = true
            }

            return this
        }

        /**
         * flush(false) yields ReadyState, whose base stop sends CleanupEvent and SendEvent, ending
         * in FinishedState.
         */
        override fun stop(): PlaybackState = flush(false).stop()

        override fun flush(touch: Boolean): PlaybackState
        {
            // ResetEvent goes out only if StartEvent was sent since the last reset, and getAndSet
            // clears the flag in the same step.
            if (started.getAndSet(false))
                dispatchEvent(ResetEvent(), m_2.J(null))
            dispatcher.dispatch(FlushEvent())
            // The dispatcher's result is ignored; touch alone picks ActiveState with PausedEvent,
            // or ReadyState.
            dispatcher.dispatch(MarkReadyEvent())

            return if (touch)
            {
                dispatcher.dispatch(PausedEvent())
                ActiveState(dispatcher)
            }
            else
                ReadyState(dispatcher)
        }

        override fun playing(isVideoAds: Boolean): PlaybackState =
            if (isVideoAds)
            {
                ensureStarted(null)
                this
            }
            else
                flush(true)

        /**
         * While tracking, these calls keep the same session object.
         */
        override fun startBuffering(): PlaybackState = this

        override fun markReady(): PlaybackState = this

        override fun newSession(adInfo: AdInfo?): TrackingState = this

        override fun skipEnd(): PlaybackState = this

        override fun release(): PlaybackState = this

        private fun ensureStarted(adInfo: AdInfo?)
        {
            if (stopPending)
            {
                dispatcher.dispatch(StopEvent())
                stopPending = false
            }
            // getAndSet tests and sets in one step, so only the first caller after a reset sends
            // StartEvent.
            if (!started.getAndSet(true))
                m_2.J(adInfo)
                    .also { dispatchEvent(StartEvent(), it) }
        }

        private fun dispatchEvent(event: MuxEvent, metadata: MuxAdMetadata)
        {
            // The metadata's view and ad data are copied onto the event before it is dispatched.
            event.viewData = metadata.viewData
            event.adData = metadata.adData
            dispatcher.dispatch(event)
        }
    }
}
