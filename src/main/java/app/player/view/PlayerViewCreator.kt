/*
 * Contract for building a player UI view from a context, the full set of creators and a UI
 * session, with an order index, layout parameters and named settings.
 */
package app.player.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import player.ui3.PlayerUiSession

/**
 * Creates a player UI view of type [T].
 */
interface PlayerViewCreator<T : View> {
    /**
     * Settings value passed to applySettings and returned by settings and defaultSettings.
     */
    interface NamedItem {
        val name: String
    }

    fun build(context: Context, playerViewCreators: Set<PlayerViewCreator<out View>>, session: PlayerUiSession): T
    fun setOrderIndex(index: Int)
    var layoutParams: ViewGroup.LayoutParams
    fun applySettings(settings: NamedItem)
    val settings: NamedItem
    val defaultSettings: NamedItem
    fun getOrderIndex(): Int
    fun getId(): Int
}
