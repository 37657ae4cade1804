/*
 * Fallback ViewCreator that returns an empty View and sends messages to a replaceable handler, by
 * default a short Toast.
 */
package app.player.view

import android.content.Context
import android.view.View
import android.widget.Toast
import media.playback.events.VideoPlayer

object DefaultViewCreator : ViewCreator {

    override fun createView(context: Context, playerSession: VideoPlayer): View? {
        return View(context)
    }

    override fun getMessageHandler(): (Context, String, () -> Unit) -> Unit {
        return messageHandler
    }

    /**
     * Mutable and exposed as a Java field so callers can swap the handler; getMessageHandler reads
     * it on every call.
     */
    @JvmField var messageHandler: (Context, String, () -> Unit) -> Unit = ToastHandler

    object ToastHandler : (Context, String, () -> Unit) -> Unit {
        override fun invoke(activityContext: Context, message: String, callback: () -> Unit) {
            Toast.makeText(activityContext, message, Toast.LENGTH_SHORT).show()
        }
    }
}
