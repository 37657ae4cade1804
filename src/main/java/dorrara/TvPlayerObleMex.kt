/*
 * Builds the player's stream info view and wires it to two sources. The view starts hidden, and a
 * listener added to the feature manager's UI event manager shows it when playback starts. A
 * coroutine in the session state marks the related list as loading. It then keeps the view's
 * autoplay flag true only while that list's state is FeedState.Show.
 */
package dorrara

import android.content.Context
import android.view.View
import app.feed.state.FeedState
import app.player.view.PlayerViewCreator
import app.services.PlayerUIFeatureManager
import app.ui.layout.ViewComponent
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.amedia.direktesport.R
import no.tv2.android.player.tv.ui.creator.features.streaminfo.TvPlayerStreamInfoView
import player.ui3.PlayerUiSession

class TvPlayerObleMex(
    private val featureManager: PlayerUIFeatureManager,
) : ViewComponent() {

    private val relatedFeature = PlayerRelatedFeature()

    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        val view = TvPlayerStreamInfoView(context).also {
            it.setTag(R.id.player_ignore_visibility_changes, true)
            it.visibility = View.GONE
            it.events = uiSession.playerSession.streamInfoListener
            it.setAutoPlay(true)
        }


        featureManager
            .uiEventManager
            .listeners
            .add(StreamInfoEventListener(view))

        uiSession.state.launch {
            featureManager.relatedList.loading.set(true)
            featureManager.relatedList.stateEmitter.collect {
                // Android views must be changed on the main thread, and the collector may run on
                // another dispatcher.
                withContext(featureManager.coroutineDispatchers.main) {
                    view.autoPlayActive = it is FeedState.Show
                }
            }
        }

        return view
    }

    /**
     * Each call returns the same instance, whose name is player_related.
     */
    override val defaultSettings: PlayerViewCreator.NamedItem get() = relatedFeature

    class PlayerRelatedFeature : PlayerViewCreator.NamedItem {
        override val name: String get() = "player_related"
    }
}
