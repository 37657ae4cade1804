/*
 * Binds the end-poster view to the feature manager's syvaVel state emitter, within the session's
 * state scope. Each state is first applied by the view's bindState. The creator then reads the
 * visibility that bindState left and reports it to the UI event manager, but only when it differs
 * from viewOnTop. Events from the view go to an ActionEventForwarder for the session.
 */
package no.tv2.android.player.base.ui.creator.features

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.player.events2.PlayerEvent
import app.player.features.ActionEventForwarder
import app.presentation.UiHelpers
import app.services.PlayerUIFeatureManager
import app.ui.layout.ViewComponent
import app.player.view.PlayerViewCreator
import syvavel.SyvavelState
import no.amedia.direktesport.R
import app.player.view.PlayerViewCreator.NamedItem
import player.settings.ViewBinder
import player.ui3.PlayerUiSession
import app.flow.CollectFlow

class PlayerSyvaVelCreator(val featureManager: PlayerUIFeatureManager,
                             private val viewFactory: (Context) -> PlayerSyvaVelView) : ViewComponent() {

    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        val view = viewFactory(context).apply {
            eventHandler = ActionEventForwarder(uiSession)
        }

        // End Poster state
        ViewBinder.bind(
            uiSession.state,
            CollectFlow({ state: SyvavelState ->
                view.bindState(state)
                // This runs after bindState, so it reports the visibility that the new state
                // produced, not the previous one.
                notifyViewOnTopWhenChange(view.visibility == View.VISIBLE)
            }, featureManager.syvaVel.stateEmitter))

        return view
    }

    /**
     * Only real changes reach setVisible, because viewOnTop records the last value sent.
     */
    fun notifyViewOnTopWhenChange(onTop: Boolean) {
        if (onTop != viewOnTop) {
            featureManager.uiEventManager.setVisible(onTop)
            viewOnTop = onTop
        }
    }

    abstract class PlayerSyvaVelView(
        context: Context,
        protected val uiHelpers: UiHelpers
    ) : LinearLayout(context) {

        init {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            // The single-argument setTag stores the resource id itself as the tag object, the same
            // as in the continue-watching view.
            setTag(R.id.player_ignore_visibility_changes)
        }

        abstract fun bindState(state: SyvavelState)

        /**
         * The setter is internal, and build assigns the handler right after construction. Until
         * then, reading it throws.
         */
        lateinit var eventHandler: (PlayerEvent) -> Unit
            internal set

    }

    /**
     * This starts false, so a first state that leaves the view hidden sends nothing to the event
     * manager.
     */
    private var viewOnTop = false
    override val defaultSettings = SyvaVelKey()
    class SyvaVelKey : NamedItem {
        override val name: String
            get() = "player_end_poster"
    }
}
