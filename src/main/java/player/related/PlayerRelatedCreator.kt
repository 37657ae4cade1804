/*
 * Builds the related-content view for a player session and keeps it in step with the feature
 * manager's related list. The list is flagged as loading first, then each feed state it emits is
 * bound to the view on the main dispatcher. Each binding gets a callback that dispatches card
 * clicks onto the session's event bus. The collection runs in the session's state scope.
 */
package player.related

import android.content.Context
import android.view.View
import app.feed.state.FeedState
import app.player.view.PlayerComponent
import app.player.view.PlayerViewCreator
import app.presentation.UiHelpers
import app.services.PlayerUIFeatureManager
import app.ui.layout.ViewComponent
import no.tv2.android.player.phone.ui.creator.features.related.PlayerRelatedView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import player.ui3.PlayerUiSession

class PlayerRelatedCreator(private val featureManager: PlayerUIFeatureManager, private val uiHelpers: UiHelpers) :
    ViewComponent() {

    override val defaultSettings = RelatedCreatorKey()


    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {

        val view = PlayerRelatedView(context, uiHelpers)
        val relatedList = featureManager.relatedList
        // The loading flag is set before any feed state is collected.
        relatedList.loading.set(true)

        val involvedComponentsFlow =
            relatedList
                .stateEmitter

        // Every new feed state is bound to the view on the dispatcher provided by the feature manager.
        involvedComponentsFlow
            .onEach { feedState: FeedState ->
                withContext(featureManager.coroutineDispatchers.main) {
                    // A new callback is made for each emitted state, and it only dispatches to the
                    // session's events.
                    val itemActionCallback = CardClickPlayerEventListener(uiSession.events)
                    view.bindRelatedState(feedState, itemActionCallback)
                }
            }
            .launchIn(uiSession.state)
        return view
    }

    class RelatedCreatorKey : PlayerViewCreator.NamedItem {
        override val name: String
            get() = "player_related"
    }
}
