/*
 * Decides whether a track with a given language and forced flag matches the chosen subtitle or
 * audio setting.
 */
package player.config

import language.LanguageFilter

sealed class TrackFilter : PlaybackOption {
    /**
     * Off rejects every track, while Any and Always accept every track, forced or not.
     */
    abstract fun matches(lang: String, forced: Boolean): Boolean

    object Off : TrackFilter() {
        override fun matches(lang: String, forced: Boolean): Boolean = false
    }

    object Any : TrackFilter() {
        override fun matches(lang: String, forced: Boolean): Boolean = true
    }

    object Always : TrackFilter() {
        override fun matches(lang: String, forced: Boolean): Boolean = true
    }

    data class Translation(
        val language: LanguageFilter = LanguageFilter.AnyLanguage,
    ) : TrackFilter() {
        override fun matches(lang: String, forced: Boolean): Boolean {
            // Forced tracks never match, and any other track matches when the language filter
            // accepts its language.
            return !forced && language.matches(lang)
        }
    }
}
