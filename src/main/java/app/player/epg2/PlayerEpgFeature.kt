/*
 * Builds a full-size FrameLayout for the program guide and keeps the shared ChannelGuideStore
 * supplied with data. build registers a PlayerUiEventListener with this feature and the container,
 * so the guide itself is created later, on playback events. Channel and program flows from the EPG
 * data collector are collected in uiSession.state and pushed into epgLoader on the main
 * dispatcher, while timeline events update lastEpgTime. The listener reads epgLoader and sets
 * epgView and selectedItem, so these fields are state shared by both classes.
 */
package app.player.epg2

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.dependency2.ChannelGuideStore
import app.dependency2.DrawableCallback
import app.glide2.SumoImageLoader
import app.player.view.PlayerViewCreator
import app.presentation.UiHelpers
import app.services.PlayerUIFeatureManager
import app.timeline.ImageTarget
import app.timeline.ProgramGuide
import app.ui.layout.ViewComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.playback.events.PlayerEvent
import no.tv2.android.lib.data.sumo.EpgItem
import player.settings.ViewBinder
import player.ui3.PlayerUiSession

class PlayerEpgFeature(
    val featureManager: PlayerUIFeatureManager,
    val repository: UiHelpers,
    val fragmentManager: FragmentActivity
) : ViewComponent() {

    /**
     * Fixed identifier returned as defaultSettings, whose name is the constant player_epg.
     */
    private val epgTag: PlayerViewCreator.NamedItem = PlayerEpgIdentifier()
    /**
     * Stays null until the first pause creates the guide; the listener checks it so that only one
     * guide is added.
     */
    var epgView: ProgramGuide? = null
    /**
     * Window start of the latest timeline event in milliseconds, or 0 until one arrives.
     */
    var lastEpgTime: Long = 0L
    var selectedItem: EpgItem? = null
    val epgLoader = ChannelGuideStore()

    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        val containerView = FrameLayout(context)
        containerView.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)

        featureManager.uiEventManager.listeners.add(PlayerUiEventListener(uiSession, context, this, containerView))

        val channelsFlow = featureManager.epgDataCollector.playbackDataFlow
        ViewBinder.collect(uiSession.state, channelsFlow.onEach { state ->
            withContext(featureManager.coroutineDispatchers.main) {
                // Each emission passes its channels, per-channel programs and last program
                // timestamp to the store together.
                epgLoader.setChannels(state.channels, state.programsPerChannelId, state.lastEpgProgramTimeStamp)
            }
        })

        val programsFlow = featureManager.epgDataCollector.epgDataFlow
        ViewBinder.collect(uiSession.state, programsFlow.onEach { programGuideByDay ->
            withContext(featureManager.coroutineDispatchers.main) {
                epgLoader.addPrograms(programGuideByDay.lastEpgProgramTimeStamp, programGuideByDay.programsPerChannelId)
            }
        })

        uiSession.state.launch {
            // Only VideoTimelineChanged events from this stream are used; all others are ignored.
            uiSession.playerSession.events.audioEvents.collect { event ->
                if (event is PlayerEvent.VideoTimelineChanged) {
                    withContext(Dispatchers.Main) {
                        updateEpgPosition(event)
                    }
                }
            }
        }

        return containerView
    }

    override val defaultSettings: PlayerViewCreator.NamedItem get() = epgTag

    private class PlayerEpgIdentifier : PlayerViewCreator.NamedItem {
        override val name: String get() = "player_epg"
    }

    class ImageLoaderAdapter(private val imageLoader: SumoImageLoader) : DrawableCallback {
        override fun loadImage(uriString: String, maxWidth: Int, maxHeight: Int, callback: ImageTarget) {
            // Wraps the target in EpgImageCallback, so it receives a drawable on success or null
            // on failure.
            imageLoader.loadDrawable(uriString, maxWidth, maxHeight, EpgImageCallback(callback))
        }
    }
}
