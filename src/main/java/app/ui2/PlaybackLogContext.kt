package app.ui2

import app.coroutines.AppCoroutineDispatchers
import no.tv2.android.lib.data.sumo.base.ContentService
import playback2.PlaybackLogData

/**
 * PlayerTrackerProgressLogger only ever sets started to true, so each context logs playback once.
 */
class PlaybackLogContext(
    val contentService: ContentService,
    val dispatchers: AppCoroutineDispatchers,
    val mediaInfo: PlaybackLogData,
) {
    /**
     * Ensures we only log *once*, when playback actually starts and not on every re-start (seek, pause, etc).
     */
    var started: Boolean = false
}
