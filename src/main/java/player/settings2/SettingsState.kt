/*
 * Describes which page the player settings menu shows: the main list with subtitle and quality
 * summaries, the subtitle track list with its selected row, or the quality list with the stored
 * quality id.
 */
package player.settings2

sealed class SettingsState {
    abstract val title: String

    data class Main(
        override val title: String,
        val subtitlesTrackDescription: String,
        val qualityDescription: String
    ) : SettingsState()

    data class Subtitles(
        override val title: String,
        val tracks : List<TvTextTrack>,
        val selectedTrackPosition : Int?,
    ) : SettingsState()

    data class Quality(
        override val title: String,
        val selectedQualityId : Long,
    ) : SettingsState()
}
