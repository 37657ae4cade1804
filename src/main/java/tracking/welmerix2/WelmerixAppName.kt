/*
 * Pairs a path formatter string with per-device name variants.
 */
package tracking.welmerix2

data class WelmerixAppName(
    val pathFormatter: String,
    val deviceValues: WelmerixDeviceVariants
)
