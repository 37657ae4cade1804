/*
 * Contract for creating a player view and supplying a message handler that takes a context, text
 * and callback.
 */
package app.player.view

import android.content.Context
import android.view.View
import media.playback.events.VideoPlayer

interface ViewCreator {
    /**
     * Bundles an activity context with an optional creator.
     */
    class ViewCreatorArgs(
        val activityContext: Context,
        val creator: ViewCreator?,
    )
    fun getMessageHandler(): (Context, String, () -> Unit) -> Unit
    fun createView(context: Context, playerSession: VideoPlayer): View?
}
