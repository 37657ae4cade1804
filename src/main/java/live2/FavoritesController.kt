package live2

import app.component2.ComponentController
import kotlinx.coroutines.flow.StateFlow
import no.tv2.android.domain.entities.FavoriteItem

/** Favorites list management. */
interface FavoritesController : ComponentController {

    /** Observable favorites. */
    val favorites: StateFlow<Set<FavoriteItem>>

    val version: Long

    /** Returns `true` if [item] is currently in the favorites list. */
    fun isFavorite(item: FavoriteItem): Boolean

    /** Add or remove [item] depending on [add]. */
    fun addOrRemove(item: FavoriteItem, add: Boolean = false)

    /** Remove [item] from the favorites list. */
    fun remove(item: FavoriteItem)
}
