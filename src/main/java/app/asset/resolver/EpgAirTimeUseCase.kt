package app.asset.resolver

import no.tv2.android.lib.data.sumo.base.ContentService

/**
 * Only holds the content service for EpgAirTimeCoroutine to call.
 */
class EpgAirTimeUseCase(
    internal val contentService: ContentService,
)
