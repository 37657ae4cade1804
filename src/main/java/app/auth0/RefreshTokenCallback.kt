package app.auth0

import auth.DeviceActivation

/**
 * Told the activation codes of a device login as soon as the server hands them out, so they can
 * be shown while the session is awaited.
 */
fun interface RefreshTokenCallback {
    operator fun invoke(activation: DeviceActivation)
}
