/*
 * Carries the verification URL, user code and completion URL for activating a device.
 */
package auth

data class DeviceActivation(
    val verificationUrl: String,
    val userCode: String,
    val completeUrl: String,
)
