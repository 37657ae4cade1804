/*
 * Turns a favorite type into its lowercased constant name for the path segment and forwards the
 * call to FavoritesApi; Kotlin's lowercase() ignores the device locale.
 */
package app.sports.api

import app.sports.model.FavoriteTypeApi as FavoriteType

class FavoritesService(internal val api: FavoritesApi) {

    suspend fun removeFavorite(favoriteType: FavoriteType, favoriteId: String) {
        val stringType = favoriteType.name.lowercase()
        api.removeFavorite(stringType, favoriteId)
    }

    suspend fun addFavorite(favoriteType: FavoriteType, favoriteId: String) {
        val stringType = favoriteType.name.lowercase()
        api.addFavorite(stringType, favoriteId)
    }
}
