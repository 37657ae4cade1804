package no.tv2.android.lib.player.ui.creator.creators.segments

import android.content.Context
import android.widget.LinearLayout
import app.player.view.PlayerViewCreator
import app.ui.layout.ViewGroupComponent
import player.settings.ui.ReferenceSource

/**
 * A row (or column) segment of the player UI that lays its child components out in a
 * LinearLayout. Its children, and lookups by name, use the given reference.
 */
class PlayerUILinearSegmentCreator(
    reference: String = "",
    private val orientation: Int = LinearLayout.HORIZONTAL,
) : ViewGroupComponent() {

    private val source = ReferenceSource(reference)

    override val defaultSettings: PlayerViewCreator.NamedItem get() = source

    override fun createView(context: Context): LinearLayout =
        LinearLayout(context).apply { orientation = this@PlayerUILinearSegmentCreator.orientation }
}
