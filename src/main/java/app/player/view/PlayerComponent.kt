package app.player.view

import android.view.View

/**
 * Any view creator of the player UI, whatever view it builds; the creator sets handed to build()
 * hold these.
 */
typealias PlayerComponent = PlayerViewCreator<out View>
