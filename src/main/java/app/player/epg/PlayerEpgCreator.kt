/*
 * Builds the player's program guide component. build creates a full-size container, stores the
 * session and registers a PlayerUiEventHandler that later creates the guide view inside that
 * container. It then starts collectors on the session state scope, one of which copies each
 * ProgramGuideState's channels and programs into channelSelector. channelSelector is shared with
 * the guide view and with the next/previous methods, which turn the selected channel into
 * ChannelSwitchRequest events on the session.
 */
package app.player.epg

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.dependency2.ChannelGuideStore
import app.dependency2.DrawableCallback
import app.dependency2.ProgramGuideState
import app.flow.collectIn
import app.glide2.SumoImageLoader
import app.player.request.ChannelSwitchRequest
import app.presentation.UiHelpers
import app.services.PlayerUIFeatureManager
import app.timeline.ProgramGuide
import app.ui.component.UiComponent
import app.ui.layout.ViewComponent
import app.player.view.PlayerViewCreator
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.tv2.android.lib.data.sumo.EpgItem
import player.ui3.PlayerUiSession

class PlayerEpgCreator(
    val featureManager: PlayerUIFeatureManager,
    val channelRepository: UiHelpers,
    val fragmentManager: FragmentActivity,
) : ViewComponent() {

    val playerIdentifier = PlayerEpgIdentifier()
    val channelSelector = ChannelGuideStore()
    /**
     * Created lazily by PlayerUiEventHandler on the first pause and reused afterwards.
     */
    var epgView: ProgramGuide? = null
    /**
     * Null until build runs, so until then the channel switch methods send nothing.
     */
    var uiSession: PlayerUiSession? = null
    var currentItem: EpgItem? = null
    var currentChannelId: Long = 0L
    var epgState: Job? = null
    var channelIdJob: Job? = null

    // Switches to the channel after the selected one, if there is one
    internal fun playNextChannel() {
        // Finds the selected channel's position. With channels A, B, C and B selected, index 1
        // gives next index 2, so C is requested; with C selected, index 3 is out of range and
        // nothing is sent. A selected id that is not in the list gives -1 and also sends nothing.
        val index = channelSelector.channels.indexOfFirst { it.channelId == channelSelector.selectedChannelId }
        if (index > -1) {
            val nextIndex = index + 1
            if (channelSelector.channels.size > nextIndex) {
                uiSession?.events?.send(ChannelSwitchRequest(channelSelector.channels[nextIndex].assetId))
            }
        }
    }

    // Switches to the channel before the selected one, if there is one
    internal fun playPreviousChannel() {
        val index = channelSelector.channels.indexOfFirst { it.channelId == channelSelector.selectedChannelId }
        if (index > -1) {
            // With the first channel selected, the previous index is -1 and no request is sent.
            val previousIndex = index - 1
            if (previousIndex >= 0) {
                uiSession?.events?.send(ChannelSwitchRequest(channelSelector.channels[previousIndex].assetId))
            }
        }
    }

    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        val layoutView = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
        }

        this.uiSession = uiSession
        featureManager.uiEventManager.listeners.add(
            PlayerUiEventHandler(uiSession, context, this, layoutView),
        )

        uiSession.state.collectIn(
            featureManager.epgDataCollector.programGuide.onEach { cachedEpg: ProgramGuideState ->
                withContext(featureManager.coroutineDispatchers.main) {
                    // channelSelector is only updated on the main dispatcher here, whatever thread
                    // the flow emits on.
                    channelSelector.setChannels(
                        cachedEpg.channels,
                        cachedEpg.programsPerChannelId,
                        cachedEpg.lastEpgProgramTimeStamp,
                    )
                }
            },
        )
        uiSession.state.collectIn(
            featureManager.epgDataCollector.loadState.onEach { loadEpg(it) },
        )

        uiSession.state.launch { collectEpgFlow(uiSession) }

        uiSession.state.collectIn(
            uiSession.events.playbackEvents().onEach { findEpgItems(it, uiSession) },
        )

        uiSession.state.launch { collectZapFlow(uiSession) }

        uiSession.state.collectIn(
            uiSession.events.playbackEvents().onEach { collectChannels(it, uiSession) },
        )

        return layoutView
    }

    override val defaultSettings: UiComponent.NamedItem get() {
        return playerIdentifier
    }

    /**
     * Adapts the guide's image requests to SumoImageLoader, wrapping each callback so that either
     * a result or a failure reaches it.
     */
    class ImageLoaderAdapter(private val imageLoader: SumoImageLoader) : DrawableCallback {
        override fun loadImage(
            uriString: String,
            width: Int,
            height: Int,
            callback: DrawableCallback.WeakTargetCallback<*>,
        ) {
            imageLoader.load(uriString, width, height, PlayerImageCallback(callback))
        }
    }

    /**
     * Its name, "player_epg", is what defaultSettings returns for this component.
     */
    class PlayerEpgIdentifier : UiComponent.NamedItem {
        override val name: String
            get() = "player_epg"
    }
}
