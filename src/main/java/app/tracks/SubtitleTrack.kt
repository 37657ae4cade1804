package app.tracks

/**
 * A subtitle track the user can pick.
 */
sealed class SubtitleTrack {
    /** Subtitles in the language with this ISO code. */
    data class Language(val languageCode: String) : SubtitleTrack()
}
