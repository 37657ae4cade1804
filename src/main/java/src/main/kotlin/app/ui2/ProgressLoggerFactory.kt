package app.ui2

import app.coroutines.AppCoroutineDispatchers
import app.context2.ElapsedTimeKt
import playback.mapping.ContentMapper

/**
 * Only keeps its three dependencies as private values and declares no members.
 */
class ProgressLoggerFactory(
    private val logPlaybackStartedFactory: ContentMapper,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val timeMarkProvider: ElapsedTimeKt,
)
