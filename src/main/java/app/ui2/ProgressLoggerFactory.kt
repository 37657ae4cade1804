package app.ui2

import app.coroutines.AppCoroutineDispatchers
import app.context2.ElapsedTimeKt
import playback.mapping.ContentMapper

/**
 * Only keeps its three dependencies as values and declares no other members.
 */
class ProgressLoggerFactory(
    val logPlaybackStartedFactory: ContentMapper,
    val appCoroutineDispatchers: AppCoroutineDispatchers,
    val timeMarkProvider: ElapsedTimeKt,
)
