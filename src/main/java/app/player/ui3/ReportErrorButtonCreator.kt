/*
 * Builds a themed button labelled "Report error". A click dispatches PlayerErrorReportEvent
 * through the events of the PlayerUiSession passed to build. Layout params default to wrap content
 * in both directions and are kept in a backing field, so a value set through layoutParams is the
 * one applied at build time.
 */
package app.player.ui3

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import app.player.view.PlayerViewCreator
import app.ui.layout.ViewComponent
import events.PlayerErrorReportEvent
import no.amedia.direktesport.R
import no.tv2.android.ui.customview.Tv2Button
import player.ui3.PlayerUiSession

class ReportErrorButtonCreator : ViewComponent() {
    private val reference = EmptyReference()
    private var layoutParams5: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    override var layoutParams: ViewGroup.LayoutParams
        get() = layoutParams5
        set(value) { layoutParams5 = value }
    override val defaultSettings: PlayerViewCreator.NamedItem
        get() = reference

    /**
     * A NamedItem whose name getter returns an empty string on every read; defaultSettings returns
     * it.
     */
    class EmptyReference : PlayerViewCreator.NamedItem {
        override val name: String
            get() = ""
    }
    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        // Wrapping the context in the Sumo_ButtonReportError theme is how that style reaches the
        // button, since no attribute set is passed.
        val wrapper = ContextThemeWrapper(context, R.style.Sumo_ButtonReportError)
        val button = Tv2Button(wrapper, null, 0)
        button.run {
            layoutParams = layoutParams5
            text = "Report error"
            setOnClickListener {
                uiSession.events.dispatch(PlayerErrorReportEvent)
            }
        }
        return button
    }

}
