/*
 * Answers every PlayerEvents and lifecycle callback with an empty body, so playback, buffering,
 * error and warning notifications, including a null warning message, are accepted and ignored.
 */
package player.events

internal class NoOpPlayerEvents : PlayerEvents {
    override fun init() {}
    override fun start() {}
    override fun stop() {}
    override fun onPrepare() {}
    override fun onRelease() {}
    override fun onContentError(contentId: String) {}
    override fun onContentLoaded(contentId: String) {}
    override fun onContentSelected(contentId: String) {}
    override fun onWarning(msg: String?) {}
    override fun onPause() {}
    override fun onResume() {}
    override fun onBuffering() {}
    override fun onEnded() {}
}
