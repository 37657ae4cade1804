package playerdata

import com.google.android.exoplayer2.text.Cue
import com.google.common.collect.ImmutableList

/** The subtitle cues the player reports for the current position. */
typealias EventPayload = ImmutableList<Cue>
