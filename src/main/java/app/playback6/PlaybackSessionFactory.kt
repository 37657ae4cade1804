package app.playback6

import analytics2.AnalyticsTracker
import app.tracking.PlayerEventsAnalyticsLogger
import di.Factory
import javax.inject.Provider

/**
 * Builds a new [PlaybackEventTracker] on each get(), on a new logger, with the analytics tracker
 * when one is registered.
 */
internal class PlaybackSessionFactory(
    private val loggerProvider: Provider<PlayerEventsAnalyticsLogger>,
    private val analyticsProvider: Provider<*>,
) : Factory<PlaybackEventTracker> {

    override fun get(): PlaybackEventTracker =
        PlaybackEventTracker(loggerProvider.get(), analyticsProvider.get() as AnalyticsTracker?)
}
