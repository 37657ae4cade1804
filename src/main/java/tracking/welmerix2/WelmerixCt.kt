/*
 * Pairs an app name with per-device variants.
 */
package tracking.welmerix2

data class WelmerixCt(
    val appName: String,
    val deviceValues: WelmerixDeviceVariants
)
