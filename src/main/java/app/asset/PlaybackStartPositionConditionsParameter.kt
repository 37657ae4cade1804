/*
 * Carries a StartPosition as a Process keyed by its companion Key.
 */
package app.asset

import process.result.Process

data class PlaybackStartPositionConditionsParameter(
    val position: StartPosition
) : Process {

    override fun isCancelled(): Boolean = false

    override val key = Key

    companion object Key : Process.ProcessKey
}
