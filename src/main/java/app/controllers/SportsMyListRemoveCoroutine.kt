/*
 * Removes a sports favorite by converting the item's type to the API favorite type and calling
 * sportsService. It returns Unit on success and null after logging any failure other than
 * cancellation.
 */
package app.controllers

import java.util.concurrent.CancellationException
import logging.Logger
import no.tv2.android.domain.entities.FavoriteItem

internal suspend fun SportsMyListUseCase.removeSportsMyListItem(item: FavoriteItem): Unit? =
        runCatching {
            // This runs inside runCatching, so an exception from the type mapping is handled like
            // a failed request.
            val favoriteType = mapFavoriteTypeToFavoriteTypeApi(item.type)

            sportsService.removeFavorite(
                favoriteType = favoriteType,
                favoriteId = item.id,
            )
        }.onFailure {
            if (it is CancellationException) throw it
        }.onFailure {
            Logger.tag("SportsMyListUseCase")
            Logger.error(it, "Could not remove item")
        }.getOrNull()
