package flow

import player.config.MediaSource

/**
 * The opt-out marker of the progress tracking: while tracking is on by default, a player whose
 * configuration lists it is not tracked.
 */
object EmptyFlow : MediaSource
