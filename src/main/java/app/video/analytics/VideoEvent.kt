/*
 * Lists video tracking events, each with an event name and an action string. Every entry shares
 * the category "Video" and has no label key.
 */
package app.video.analytics

import app.analytics.events.TrackingEvent

enum class VideoEvent(
    override val event: String,
    val action: String,
) : TrackingEvent {
    VIDEO_HOME_TO_PIP("video_home_to_pip", "homeToPip"),
    VIDEO_PIP_BUTTON_CLICKED("video_pip_button_clicked", "pipButtonClicked"),
    VIDEO_PIP_EXITED("video_pip_exited", "pipExited");

    val category = "Video"
    val labelKey: String? = null
}
