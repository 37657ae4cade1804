/*
 * A player setting that is either disabled, forced or enabled.
 */
package player.config

sealed class PlayerFlag : PlaybackOption {
    object Disabled : PlayerFlag()

    object Forced : PlayerFlag()

    object Enabled : PlayerFlag()
}
