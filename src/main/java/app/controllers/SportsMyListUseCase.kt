/*
 * Holds the sports favourites service and converts between app and API forms: item types to API
 * types for calls, and a FavoritesResult to a flat FavoriteItem list.
 */
package app.controllers

import app.coroutines.AppCoroutineDispatchers
import app.content5.FavoriteItemType
import app.sports.api.FavoritesService
import app.sports.model.FavoriteTypeApi
import no.tv2.android.domain.entities.FavoriteItem
import no.tv2.sumo.data.sports.dto.FavoritesResult

class SportsMyListUseCase(
    val sportsService: FavoritesService,
    val appCoroutineDispatchers: AppCoroutineDispatchers,
) {
    /**
     * Only TEAMS, TOURNAMENTS and SPORTS map; any other type, such as MY_LIST, throws.
     */
    internal fun mapFavoriteTypeToFavoriteTypeApi(type: FavoriteItemType): FavoriteTypeApi =
        when (type) {
            FavoriteItemType.TEAMS -> FavoriteTypeApi.TEAMS
            FavoriteItemType.TOURNAMENTS -> FavoriteTypeApi.TOURNAMENTS
            FavoriteItemType.SPORTS -> FavoriteTypeApi.SPORTS
            else -> throw IllegalArgumentException("Could not add item, this type is not supported")
        }

    internal fun mapToList(result: FavoritesResult): List<FavoriteItem> {
        // Items keep group order (sports, then teams, then tournaments), so 2 sports and 1 team
        // give SPORTS, SPORTS, TEAMS; duplicates are not removed.
        val list = ArrayList<FavoriteItem>()
        list.addAll(result.sports.map { FavoriteItem(FavoriteItemType.SPORTS, it.id) })
        list.addAll(result.teams.map { FavoriteItem(FavoriteItemType.TEAMS, it.id) })
        list.addAll(result.tournaments.map { FavoriteItem(FavoriteItemType.TOURNAMENTS, it.id) })
        return list
    }

    companion object
}
