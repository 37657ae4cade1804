package app.subtitles

import app.tracks.SubtitleTrack

/**
 * The subtitles the user chose: none, translation subtitles (OPN) in a track's language, subtitles
 * for the hard of hearing (TTV), or both kinds.
 */
sealed class SubtitleSelection {
    object Off : SubtitleSelection()
    data class Opn(val track: SubtitleTrack) : SubtitleSelection()
    object Ttv : SubtitleSelection()
    object Both : SubtitleSelection()
}
