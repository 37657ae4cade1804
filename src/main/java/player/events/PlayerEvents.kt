/*
 * Player callbacks for prepare, release, pause, resume, buffering and end, per-content selection,
 * loading and error, and a nullable warning.
 */
package player.events

import app.component2.ControllerLifecycle

interface PlayerEvents : ControllerLifecycle{
    fun onPrepare()
    fun onRelease()
    fun onContentSelected(contentId: String)
    fun onPause()
    fun onContentLoaded(contentId: String)
    fun onResume()
    fun onBuffering()
    fun onEnded()
    fun onContentError(contentId: String)
    fun onWarning(msg: String?)
}
