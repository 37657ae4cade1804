package subtitles

import app.model.Setup
import player.settings3.SettingsSource

/**
 * Access to the subtitle API, which is only created on first use, with the setup and developer
 * settings that choose its host.
 */
class SubtitleService(
    private val subtitleApi: dagger.Lazy<SubtitleApi>,
    private val devSettings: SettingsSource,
    private val setup: Setup,
)
