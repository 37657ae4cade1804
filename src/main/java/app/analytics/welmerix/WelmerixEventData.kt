package app.analytics.welmerix

/**
 * What one measured stream is reported with: its duration, the stream name and the content
 * category (cq) it is counted under.
 */
data class WelmerixEventData(
    val duration: Long,
    val stream: String,
    val cqId: String,
)
