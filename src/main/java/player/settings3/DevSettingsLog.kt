/*
 * Developer logging setting; DISABLED is a shared instance with offline logging turned off.
 */
package player.settings3

data class DevSettingsLog(val offlineLogging: Boolean) {
    companion object {
        val DISABLED = DevSettingsLog(offlineLogging = false)
    }
}
