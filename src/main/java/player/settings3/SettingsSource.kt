/*
 * Player settings source with enable, disable and reset hooks; its three state properties are
 * typed to Disabled variants only.
 */
package player.settings3

interface SettingsSource {
    fun onEnabled()
    fun onDisabled()
    val tunnelingState: ToggleState.Disabled
    val toggleState: ToggleState.Disabled
    val featureState: PlayerFeatureState.Disabled
    fun reset()
}
