package app.player.epg

import app.dependency2.ProgramGuideByDay
import kotlinx.coroutines.withContext

/** Applies loaded EPG data on the feature manager's IO dispatcher. */
internal suspend fun PlayerEpgCreator.loadEpg(data: ProgramGuideByDay) =
    withContext(featureManager.dispatchers.io) { applyEpg(data) }
