package app.provider2

import auth.DeviceActivation

/**
 * Shows the user the codes of a remote login, to be entered on another device, while the login
 * waits for that device.
 */
fun interface RemoteLoginPrompt {
    operator fun invoke(activation: DeviceActivation)
}
