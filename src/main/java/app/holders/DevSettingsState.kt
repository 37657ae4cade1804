/*
 * Calls onEnabled on the source once at construction; isEnabled is always false.
 */
package app.holders

import player.settings3.SettingsSource

class DevSettingsState(devSettings: SettingsSource) {
  val isEnabled: Boolean

  init {
    devSettings.onEnabled()
    isEnabled = false
  }
}
