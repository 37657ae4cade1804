/*
 * Builds the player's progress-bar container, padded by the given spacing, and links its children
 * after the base build. The first child that exposes a progress-updates emitter becomes the
 * source, and every child implementing ProgressListener is added to that emitter's listeners. When
 * no child has an emitter, nothing is linked.
 */
package player.settings.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.player.controls2.PlayerComponentSpacing
import app.player.view.PlayerViewCreator
import app.ui.layout.ViewGroupComponent
import transition.VisibilityAnimator
import no.tv2.android.lib.player.ui.creator.view.PlayerUIProgressBarContainerLayout
import player.progress.ProgressListener
import player.progress.ProgressUpdatesProvider
import player.ui3.PlayerUiSession

class ProgressBarSegment(reference: String = "", val padding: PlayerComponentSpacing) : ViewGroupComponent() {

    val reference = ViewReference(reference)
    override val defaultSettings = this.reference
    /**
     * Passed to the container as its listener; null by default.
     */
    var progressStyle: VisibilityAnimator? = null

    override fun createView(context: Context): ViewGroup {
        return PlayerUIProgressBarContainerLayout(
            context,
            listener = progressStyle
        )
            .apply {
                setPadding(padding.start, padding.top, padding.end, padding.bottom)
            }
            .also(onCreated)
    }

    override fun build(
        context: Context,
        components: Set<PlayerViewCreator<out View>>,
        uiSession: PlayerUiSession
    ): PlayerUIProgressBarContainerLayout {
        // The cast throws if the base build returns another layout type; only direct children are
        // scanned below.
        val layout = super.build(context, components, uiSession) as PlayerUIProgressBarContainerLayout

        // find existing emitter set in another component
        val emitter = (0 until layout.childCount)
            .map { layout.getChildAt(it) }
            .mapNotNull { (it as? ProgressUpdatesProvider)?.progressUpdatesEmitter }
            .firstOrNull()

        // Add programmatically observing components as listeners to the emitter of this container
        if (emitter != null) {
            (0 until layout.childCount)
                .map { layout.getChildAt(it) }
                .mapNotNull { it as? ProgressListener }
                .forEach { emitter.listeners.add(it) }
        }

        // A child that is both the emitter's provider and a ProgressListener is added to its own
        // emitter.
        return layout
    }
}
