/*
 * Creates a focusable vertical layout that opens the EPG when clicked. Build gives the view an
 * EpgOpenerAction tied to this creator as its click callback. Focus changes are handled by an
 * OrbFocusListener.
 */
package no.tv2.android.player.base.ui.creator.features

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.feed.ui.OrbFocusListener
import app.player.features.EpgOpenerAction
import app.services.PlayerUiEventManager
import app.ui.layout.ViewComponent
import app.player.view.PlayerViewCreator
import app.player.view.PlayerViewCreator.NamedItem
import player.ui3.PlayerUiSession

/**
 * playerUIEventManager is public, so the EpgOpenerAction built with this creator can reach it.
 */
class PlayerEpgOpenerCreator(val playerUIEventManager: PlayerUiEventManager,
                             private val viewFactory: (Context) -> PlayerEpgOpenerView) : ViewComponent() {

    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {

        val view = viewFactory(context).apply {
            // Assigned right after the view is constructed, so the click listener set up in init
            // finds the lateinit callback ready.
            epgOpened = EpgOpenerAction(this@PlayerEpgOpenerCreator)
        }

        return view
    }

    abstract class PlayerEpgOpenerView(context: Context) : LinearLayout(context) {
        /**
         * Calling this before it is assigned throws UninitializedPropertyAccessException, so each
         * view must go through build before it gets a click.
         */
        lateinit var epgOpened: () -> Unit

        init {
            orientation = VERTICAL
            isFocusable = true
            setOnClickListener { epgOpened() }
            setOnFocusChangeListener(OrbFocusListener(this, 2))
        }
    }

    override val defaultSettings = EpgOpenerKey()
    class EpgOpenerKey : NamedItem {
        override val name: String
            get() = "player_epg_opener"
    }
}
