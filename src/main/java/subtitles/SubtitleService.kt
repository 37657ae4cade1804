package subtitles

import app.model.Setup
import no.tv2.sumo.data.sumoapi.dto.SlidesApi
import player.settings3.SettingsSource

/**
 * Access to the subtitle API, which is only created on first use, with the setup and developer
 * settings that choose its host.
 */
class SubtitleService(
    private val subtitleApi: dagger.Lazy<SubtitleApi>,
    val devSettings: SettingsSource,
    val setup: Setup,
) {
    /** The onboarding slides of [contentId]; the API is built on the first call. */
    suspend fun fetchSlides(contentId: String): SlidesApi = subtitleApi.get().fetchSlides(contentId)
}
