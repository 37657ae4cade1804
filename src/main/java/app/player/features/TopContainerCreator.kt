package app.player.features

import android.content.Context
import android.view.ViewGroup
import app.ui.layout.ViewGroupComponent
import cast.framework.PlayerControlsFactory
import no.tv2.android.player.base.ui.creator.features.PlayerUITopContainerLayout
import app.player.view.PlayerViewCreator

class TopContainerCreator(
    reference: String = ""
) : ViewGroupComponent() {
    /**
     * Read only in createView, so reassigning it later doesn't change a layout already created.
     */
    var viewState = PlayerControlsFactory()

    private val provider = StringIdHolder(reference)
    override val defaultSettings: PlayerViewCreator.NamedItem get() = provider

    override fun createView(context: Context): ViewGroup {
        val layout = PlayerUITopContainerLayout(context, null, 0, viewState)
        // The configurator runs after construction, before the layout is returned.
        viewGroupConfigurator.invoke(layout)
        return layout
    }
}
