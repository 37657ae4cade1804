/*
 * Carries a PlaybackPosition as a ValuedProcess value, keyed by its companion Key.
 */
package app.asset

import player.state.PlaybackPosition
import process.result.ValuedProcess

data class PlaybackStartPositionParameter(
    override val value: PlaybackPosition
) : ValuedProcess {

    override fun isCancelled(): Boolean = false

    override val key = Key

    companion object Key : ValuedProcess.ValuedProcessKey
}
