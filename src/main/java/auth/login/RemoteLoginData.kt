/*
 * Pairs a device activation with the URL of its QR code image.
 */
package auth.login

import auth.DeviceActivation

data class RemoteLoginData(
    val deviceActivation: DeviceActivation,
    val qrCodeImageUrl: String
)
