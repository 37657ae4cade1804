/*
 * Builds the continue-watching prompt view and feeds it playback events from the UI session. Each
 * build creates a fresh view through the injected factory and starts collecting playback events in
 * the session's state scope. The events go through a chain of nested collectors, and the creator
 * instance itself is handed to two of them. The field lastState is therefore shared between this
 * creator and that chain. The view is returned at once, hidden, and is only filled in later by
 * buildContinueWatching.
 */
package no.tv2.android.player.base.ui.creator.features

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.presentation.UiHelpers
import app.services.PlayerUIFeatureManager
import app.ui.layout.ViewComponent
import app.player.view.PlayerViewCreator
import kotlinx.coroutines.launch
import no.amedia.direktesport.R
import app.player.view.PlayerViewCreator.NamedItem
import player.ui3.PlayerUiSession
import app.player.features.ContinueWatchingCollector
import app.player.features.ContinueWatchingFilter
import app.player.features.ContinueWatchingFilterCollector
import app.player.features.ContinueWatchingMapCollector
import app.player.features.ContinueWatchingNotNullCollector
import app.player.features.buildContinueWatching

class PlayerContinueWatchingCreator(private val featureManager: PlayerUIFeatureManager,
                                    val uiHelpers: UiHelpers,
                                    private val viewFactory: (Context) -> PlayerContinueWatching) : ViewComponent() {

    /**
     * Shared with the collector chain through the creator reference passed in build. It is null
     * until that chain first sets it.
     */
    var lastState: ContinueWatchingState? = null

    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        val view = viewFactory(context)
        // The collection runs inside uiSession.state's coroutine scope, so it lasts as long as
        // that scope does and not beyond it.
        uiSession.state.launch {
            // The active playback data passes the continue-watching filters (ContinueWatchingCollector
            // sets lastState) and arrives here as ContinueWatchingData, which shows the prompt.
            uiSession.events.playbackEvents.collect(ContinueWatchingNotNullCollector<Any?>(ContinueWatchingFilter(ContinueWatchingFilterCollector(
                ContinueWatchingCollector(ContinueWatchingMapCollector<Any?> { data ->
                    buildContinueWatching(uiSession, view, data as ContinueWatchingData)
                }, this@PlayerContinueWatchingCreator))), this@PlayerContinueWatchingCreator))
        }
        // At this point no event has been collected yet, so the caller gets the view still GONE
        // from its init block.
        return view
    }

    /**
     * Identifies this component by the name player_continue_watching.
     */
    override val defaultSettings = ContinueWatchingKey()

    data class ContinueWatchingData(val title: String, val image: String)

    /**
     * Subclasses supply the concrete layout. buttonClose is nullable, so a layout may leave it
     * out, while the other views must exist.
     */
    abstract class PlayerContinueWatching(context: Context) : FrameLayout(context) {
        abstract val buttonClose: View?
        abstract val buttonContinue: View
        abstract val buttonStartOver: View
        abstract val textTitle: TextView
        abstract val imageBackground: ImageView

        init {
            visibility = GONE
            // The single-argument setTag stores the resource id itself as the view's tag object,
            // not as a keyed tag.
            setTag(R.id.player_ignore_visibility_changes)
        }
    }

    /**
     * As a data class, two states are equal only when both assetId and showId match.
     */
    data class ContinueWatchingState(
        val assetId: Long,
        val showId: Long
    )

    class ContinueWatchingKey : NamedItem {
        override val name: String
            get() = "player_continue_watching"
    }
}
