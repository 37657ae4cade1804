/*
 * Unset tv takes default, car takes tablet, externalScreen takes tv.
 */
package tracking.welmerix2

data class WelmerixDeviceVariants(
    val default: String,
    val tablet: String,
    val tv: String = default,
    val car: String = tablet,
    val externalScreen: String = tv,
)
