/*
 * Builds a linear player UI segment named by its reference, with a fade visibility transition by
 * default and a configurable initializer applied to each new layout.
 */
package player.settings.ui

import android.content.Context
import android.view.ViewGroup
import androidx.transition.Fade
import app.player.view.PlayerViewCreator
import app.ui.layout.ViewGroupComponent
import no.tv2.android.lib.player.ui.creator.view.PlayerUISegmentLinearLayout
import transition.VisibilityStrategy

/**
 * Creates a player UI layout which arranges items in a linear fashion
 */
class LinearSegment(reference: String = "") : ViewGroupComponent() {

    val reference = LinearReference(reference)
    override val defaultSettings = this.reference
    var transition: VisibilityStrategy = VisibilityStrategy.Animate(Fade())

    /**
     * Runs on the layout before onCreated; the default does nothing.
     */
    var initializer: PlayerUISegmentLinearLayout.() -> Unit = {}

    class LinearReference(private val reference: String) : PlayerViewCreator.NamedItem {
        override val name: String get() = reference
    }

    override fun createView(context: Context): ViewGroup {
        // Order: build with the current transition, apply the initializer, then notify onCreated.
        return PlayerUISegmentLinearLayout(context, visibilityTransition = transition)
            .apply(initializer)
            .also(onCreated)
    }
}
