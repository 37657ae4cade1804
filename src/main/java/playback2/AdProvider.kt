/*
 * Lists ad providers, each with a lowercase name for tracking.
 */
package playback2

enum class AdProvider(val trackingName: String) {
    YOSPACE(trackingName = "yospace"),
    IMA(trackingName = "ima"),
    NONE(trackingName = "none")
}
