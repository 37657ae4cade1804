/*
 * Pairs a duration limit in milliseconds with a seek step in seconds.
 */
package player.ui2

data class SeekThreshold(
    val maxDuration: Long,
    val seekTimeInSeconds: Int,
)
