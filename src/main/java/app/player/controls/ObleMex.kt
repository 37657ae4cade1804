/*
 * Builds the stream-info view for the player UI and keeps it updated from session events. build
 * creates the view through the overridable getStreamInfoView, hooks it to the player session's
 * stream-info listener, and starts a coroutine that collects subtitle events.
 * StreamInfoStateFilter lets only PlaybackCompleted events through, and each one triggers
 * StreamInfoVisibilityAnimator on the main thread.
 */
package app.player.controls

import android.content.Context
import android.view.View
import app.ui.layout.ViewComponent
import app.player.view.PlayerViewCreator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.tv2.android.lib.player.ui.creator.view.PlayerUIStreamInfoView
import player.ui3.PlayerUiSession

open class ObleMex : ViewComponent() {

    /**
     * Each creator instance holds one key, and defaultSettings always returns that same object.
     */
    private val streamInfoKey = StreamInfoKey()

    final override val defaultSettings: PlayerViewCreator.NamedItem get() = streamInfoKey


    open fun getStreamInfoView(context: Context): PlayerUIStreamInfoView {
        return PlayerUIStreamInfoView(context)
    }

    /**
     * Returns the view right away; the launched collection keeps running in the session state's
     * scope until that scope is cancelled.
     */
    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): PlayerUIStreamInfoView {
        val streamInfoView = getStreamInfoView(context)
        streamInfoView.events = uiSession.playerSession.streamInfoListener
        uiSession.state.launch {
            StreamInfoBuildJob(uiSession, streamInfoView).run()
        }
        return streamInfoView
    }

    class StreamInfoBuildJob(
        private val session: PlayerUiSession,
        private val streamInfoView: PlayerUIStreamInfoView,
    ) {

        suspend fun run() {
            session.events.subtitleEvents.collect(
                StreamInfoStateFilter(StreamInfoStateCollector(streamInfoView))
            )
        }

        class StreamInfoStateCollector(
            private val view: PlayerUIStreamInfoView
        ) : FlowCollector<app.player.events2.PlayerEvent.PlaybackCompleted> {

            /**
             * Switches to the main thread because the animator works on a view.
             */
            override suspend fun emit(value: app.player.events2.PlayerEvent.PlaybackCompleted) =
                withContext(Dispatchers.Main) {
                    StreamInfoVisibilityAnimator(view).update()
                }
        }
    }

    /**
     * Every instance reports the same fixed name.
     */
    class StreamInfoKey : PlayerViewCreator.NamedItem {
        override val name: String
            get() = "player_stream_info_creator"
    }
}
