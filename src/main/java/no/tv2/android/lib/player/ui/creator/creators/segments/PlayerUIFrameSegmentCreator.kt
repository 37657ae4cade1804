package no.tv2.android.lib.player.ui.creator.creators.segments

import android.content.Context
import android.widget.FrameLayout
import app.player.view.PlayerViewCreator
import app.ui.layout.ViewGroupComponent
import player.settings.ui.ReferenceSource

/**
 * A segment of the player UI that stacks its child components in a FrameLayout. Its children, and
 * lookups by name, use the given reference.
 */
class PlayerUIFrameSegmentCreator(
    reference: String = "",
) : ViewGroupComponent() {

    private val source = ReferenceSource(reference)

    override val defaultSettings: PlayerViewCreator.NamedItem get() = source

    override fun createView(context: Context): FrameLayout = FrameLayout(context)
}
