/*
 * Builds the TV related-content view for the player and keeps it in step with the related feed
 * state. build() creates the view with a card listener on the session. It then launches a
 * coroutine in uiSession.state that sets the related list to loading and collects its state
 * emitter. Each FeedState is bound to the view on the main dispatcher. The feature is named
 * player_related.
 */
package app.player.related

import android.content.Context
import android.view.View
import app.feed.state.FeedState
import app.presentation.UiHelpers
import app.services.PlayerUIFeatureManager
import app.player.view.PlayerViewCreator
import app.ui.layout.ViewComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.tv2.android.player.tv.ui.creator.features.related.TvPlayerRelatedView
import player.ui3.PlayerUiSession

class TvPlayerRelatedCreator(
    private val featureManager: PlayerUIFeatureManager,
    private val uiHelpers: UiHelpers
): ViewComponent()  {

    /**
     * A single id instance per creator, returned by every defaultSettings read.
     */
    private val feature = PlayerRelatedFeatureId()

    override fun build(
        context: Context,
        components: Set<PlayerViewCreator<out View>>,
        uiSession: PlayerUiSession
    ): View {
        return TvPlayerRelatedView(
            context,
            uiHelpers,
            RelatedCardListener(uiSession)
        ).also { listener ->
            uiSession.state.launch {
                collectState(
                    listener
                )
            }
        }
    }

    private suspend fun CoroutineScope.collectState(
        view: TvPlayerRelatedView
    ) {
        val relatedData = featureManager.relatedList
        // The loading flag is set before collection starts; this call suspends for as long as the
        // state emitter keeps emitting.
        relatedData.loading.set(true)
        relatedData.stateEmitter.collect(object : FlowCollector<FeedState> {
                override suspend fun emit(value: FeedState) {
                    // bindState runs on the feature manager's main dispatcher, whatever thread the
                    // emitter uses.
                    withContext(featureManager.coroutineDispatchers.main) {
                        view.bindState(value)
                    }
                }
            })
    }

    override val defaultSettings: PlayerViewCreator.NamedItem get() = feature

    class PlayerRelatedFeatureId: PlayerViewCreator.NamedItem {
        override val name: String get() = "player_related"
    }

}
