/*
 * Builds the root view of the player UI. It creates a PlayerUIRootLayout that matches its parent,
 * attaches the UI session, and adds the child components whose settings name is "root". Its
 * default settings carry that same name through RootTypeKey, and that shared name is what ties
 * children to the root.
 */
package app.ui.root

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.player.controls2.PlayerUIRootProperties
import app.ui.layout2.LayoutConstants
import no.tv2.android.lib.player.ui.creator.view.PlayerUIRootLayout
import player.ui3.PlayerUiSession
import app.player.view.PlayerViewCreator
import app.ui.layout.ViewGroupComponent

class RootLayoutComponent(
    val properties: PlayerUIRootProperties
) : ViewGroupComponent() {
    val rootType = RootTypeKey()

    override fun createView(context: Context): ViewGroup {
        return PlayerUIRootLayout(context, properties = properties)
    }

    override val defaultSettings: PlayerViewCreator.NamedItem get() {
        return rootType
    }

    override fun build(
        context: Context,
        components: Set<PlayerViewCreator<out View>>,
        uiSession: PlayerUiSession
    ): PlayerUIRootLayout {
        val view = PlayerUIRootLayout(context, properties = properties)
        view.layoutParams = LayoutConstants.matchParentParams
        // onCreated runs before the session is attached and before any children are added.
        onCreated(view)
        view.attachSession(uiSession)

        // only the components placed directly in the root are added here
        for (source in components.filter { it.settings.name == rootType.name }) {
            view.addView(
                source.build(context, components, uiSession),
                source.layoutParams
            )
        }

        return view
    }

    class RootTypeKey : PlayerViewCreator.NamedItem {
        override val name: String get() = "root"
    }
}
