/*
 * Player feature flags: Enabled carries seven boolean switches for playback and ad behaviour,
 * while the Disabled object carries no data.
 */
package player.settings3

sealed class PlayerFeatureState {
    data class Enabled(
            val enableTunneling: Boolean,
            val allowMaxFps: Boolean,
            val forceMaxBitrate: Boolean,
            val forceL3: Boolean,
            val asynchronousBufferQueueing: Boolean,
            val syncCodecInteractions: Boolean,
            val forceDisableAds: Boolean
    ) : PlayerFeatureState()

    object Disabled : PlayerFeatureState()
}
