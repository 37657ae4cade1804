/*
 * Bundles a forceL3 flag with a nullable PlayerEvent.Position value.
 */
package media.playback.events

data class PlayerErrorParameters(val forceL3: Boolean, val position: PlayerEvent.Position?)
