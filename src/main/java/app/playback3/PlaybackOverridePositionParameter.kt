package app.playback3

import process.result.ValuedProcess

data class PlaybackOverridePositionParameter(override val value: PlaybackOverridePositionExtra?) : ValuedProcess {

    /**
     * All instances share one key, the companion object.
     */
    override val key: ParameterKey = ParameterKey

    /**
     * Always false, so this parameter never reports cancellation.
     */
    override fun isCancelled(): Boolean = false

    // The companion object itself serves as the key for this parameter type
    companion object ParameterKey : ValuedProcess.ValuedProcessKey
}
