/*
 * Holds separate test and release site values.
 */
package tracking.welmerix2

data class WelmerixSite(
    val test: String,
    val release: String
)
