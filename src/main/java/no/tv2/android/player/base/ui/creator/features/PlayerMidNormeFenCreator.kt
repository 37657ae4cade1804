/*
 * Shows or hides the mid-playback sponsor image according to states from the feature manager's
 * normeFenDataCollector. Build gives the view a MidNormeFenDismissAction. It then binds a flow
 * collection, within the session's state scope, that sends each state to updateState. updateState
 * sets visibility and loads the image only on the first switch to visible. When a visibility
 * transition later makes the view visible, the view calls the dismiss handler.
 */
package no.tv2.android.player.base.ui.creator.features

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.player.features.MidNormeFenDismissAction
import app.presentation.UiHelpers
import app.services.PlayerUIFeatureManager
import app.transition.TransitionContainer
import app.ui.layout.ViewComponent
import app.player.view.PlayerViewCreator
import app.player.view.PlayerViewCreator.NamedItem
import player.settings.ViewBinder
import player.ui3.PlayerUiSession
import normefen.MidSponsUiState as NormeFenState
import app.flow.CollectFlow
import app.flow.t0_2

class PlayerMidNormeFenCreator(val featureManager: PlayerUIFeatureManager,
                               private val uiHelpers: UiHelpers,
                               private val viewFactory: (Context) -> PlayerMidNormeFenView) : ViewComponent() {

    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {

        return viewFactory(context).apply {
            midSponsVisibleEventHandler = MidNormeFenDismissAction(this@PlayerMidNormeFenCreator, uiSession)

            // ViewBinder ties the collection to uiSession.state, so states arrive only while that
            // scope is active.
            ViewBinder.bind(
                uiSession.state,
                CollectFlow(
                    { state: NormeFenState ->
                        updateState(this, state)
                    },
                    t0_2(featureManager.normeFenDataCollector.midStateEmitter)))
        }
    }

    /**
     * Show makes the view visible. MidHidden or MidIdle make it GONE. Any other state leaves the
     * visibility as it is. For example, Show, Show, MidIdle, Show loads the image twice: on the
     * first Show and on the last.
     */
    fun updateState(view: PlayerMidNormeFenView, state: NormeFenState) {
        if (state is NormeFenState.Show) {
            // Only the first switch to visible loads the image
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
                uiHelpers.imageConfig().loadImageUrl(view.imageSpons, state.sponsAd.image, false)
            }
        } else if (state is NormeFenState.MidHidden || state == NormeFenState.MidIdle) {
            view.visibility = View.GONE
        }
    }

    abstract class PlayerMidNormeFenView(context: Context) : FrameLayout(context), TransitionContainer {
        abstract val imageSpons: ImageView

        override val notifyChildrenVisibilityChange: Boolean
            get() = true

        lateinit var midSponsVisibleEventHandler: () -> Unit
            internal set

        /**
         * The handler fires only when the transition shows the container while this view is
         * already VISIBLE. A hidden prompt never triggers it.
         */
        override fun propagateVisibility(duration: Long, visible: Boolean) {
            if (visible && visibility == View.VISIBLE) {
                midSponsVisibleEventHandler()
            }
        }
    }

    override val defaultSettings = MidNormeFenKey()
    class MidNormeFenKey : NamedItem {
        override val name: String
            get() = "player_spons_ads"
    }
}
