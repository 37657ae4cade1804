/*
 * Builds a frame-style player UI segment named by its reference, with a fade visibility transition
 * by default.
 */
package player.settings.ui

import android.content.Context
import android.view.ViewGroup
import androidx.transition.Fade
import app.ui.layout.ViewGroupComponent
import no.tv2.android.lib.player.ui.creator.view.PlayerUISegmentFrameLayout
import transition.VisibilityStrategy

/**
 * Creates a player UI layout which arranges items in a frame
 */
class FrameSegment(reference: String = "") : ViewGroupComponent() {

    val reference = FrameReference(reference)
    /**
     * Read when createView runs, so replace it before the view is created.
     */
    var transition = VisibilityStrategy.Animate(Fade())
    override val defaultSettings = this.reference

    override fun createView(context: Context): ViewGroup {
        // onCreated runs on each newly created layout before it is returned.
        return PlayerUISegmentFrameLayout(context, visibilityTransition = transition)
            .also(onCreated)
    }
}
