package app.player.events

import com.google.android.exoplayer2.text.Cue

/**
 * Told the subtitle cues the player shows now; an empty list clears them.
 */
fun interface CueListener {
    fun onEvent(cues: List<Cue>)
}
