/*
 * Builds the go-to-live prompt and keeps the UI event manager told whether the prompt is on top.
 * Build gives the view a GoToLiveActionHandler as its event handler. It then launches a coroutine
 * in the session's state scope that first calls updateTexts and then runs GoToLiveListener. The
 * listener gets this creator, the view and the session. isViewOnTop holds the last value sent, so
 * notifyViewOnTopWhenChange reaches the manager only on real changes.
 */
package no.tv2.android.player.base.ui.creator.features

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.player.features.GoToLiveActionHandler
import app.player.features.GoToLiveListener
import app.presentation.UiHelpers
import app.services.PlayerUIFeatureManager
import app.ui.layout.ViewComponent
import app.player.view.PlayerViewCreator
import gotolive.GoToLiveState
import gotolive.PlayerState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.player.view.PlayerViewCreator.NamedItem
import player.ui3.PlayerUiSession

class PlayerGoToLiveCreator(val featureManager: PlayerUIFeatureManager,
                            val uiHelpers: UiHelpers,
                            private val viewFactory: (Context) -> PlayerGoToLiveView) : ViewComponent() {

    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        val view = viewFactory(context).apply {
            eventHandler = GoToLiveActionHandler(uiSession, this@PlayerGoToLiveCreator)
        }

        uiSession.state.launch {
            // Lays the view out (gone) before its first state, so a hidden prompt is not faded out
            // and focused.
            view.updateTexts()
            GoToLiveListener(this@PlayerGoToLiveCreator, view, uiSession).listen()
        }

        return view
    }

    /**
     * Last on-top value sent, so the manager is told only when it changes: an initial hidden
     * prompt sends nothing.
     */
    private var isViewOnTop = false

    /**
     * For example, calls with true, true, false reach setVisible twice: once with true and once
     * with false.
     */
    internal fun notifyViewOnTopWhenChange(onTop: Boolean) {
        if (onTop != isViewOnTop) {
            featureManager.uiEventManager.setVisible(onTop)
            isViewOnTop = onTop
        }
    }

    var job: Job? = null

    abstract class PlayerGoToLiveView(context: Context) : FrameLayout(context) {
        /**
         * The setter is internal, so only code in this module, such as build, can install the
         * handler.
         */
        lateinit var eventHandler: (PlayerState) -> Unit
            internal set
        var title: String = ""
        var goToLiveState: GoToLiveState? = null

        abstract val imageView: ImageView?

        abstract fun reset()

        /**
         * The default is null, so the call made in build passes no selected label index.
         */
        abstract fun updateTexts(selectedLabelIndex: Int? = null)

        /**
         * The animation runs for 400 ms down to alpha 0. ViewPropertyAnimator runs reset only if
         * the animation ends normally, not if it is cancelled.
         */
        fun fadeOut() {
            animate().setDuration(400).alpha(0f).withEndAction(::reset)

        }
    }

    companion object {}

    override val defaultSettings: NamedItem = GoToLiveKey()
    class GoToLiveKey : NamedItem {
        override val name: String
            get() = "player_go_to_live"
    }

}
