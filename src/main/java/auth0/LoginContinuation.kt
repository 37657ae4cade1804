package auth0

import auth.AuthException
import auth.DeviceActivation
import l40.a_2
import no.tv2.android.lib.internal.auth0.dto.AccessTokenResponse

/**
 * Starts the login flow using Auth0 Device Code Grant.
 *
 * The activation details of the received device code are provided to the given [onDeviceCode] block,
 * which can be used to display instructions to the user to complete the login process.
 * Finally, it polls for the token with the received device code.
 *
 * @param clientId The client ID to use for the login flow.
 * @param onDeviceCode The block to execute when the device code is received.
 * @return The access token response.
 */
internal suspend fun Auth0Service.login(
    clientId: String,
    onDeviceCode: suspend (DeviceActivation) -> Unit,
): String {

    // A null device code is reported as Denied, before the user sees any instructions.
    val device = getDeviceCode(clientId) ?: throw AuthException.Denied
    a_2.a.a("Received device code: $device")
    onDeviceCode(
        DeviceActivation(
            verificationUrl = device.verificationUri,
            userCode = device.userCode,
            completeUrl = device.verificationUriComplete,
        ),
    )
    // Polling starts only after onDeviceCode returns, so that block must show the instructions and
    // return, not wait for the login.
    return pollToken(device)
}
