/*
 * Fetches the user's sports favorites and maps the response with mapToList. A failed request is
 * logged and yields an empty list, while cancellation is rethrown.
 */
package app.controllers

import java.util.concurrent.CancellationException
import logging.Logger
import no.tv2.android.domain.entities.FavoriteItem

internal suspend fun SportsMyListUseCase.fetchSportsMyList(): List<FavoriteItem> =
        runCatching {
            sportsService.api.getFavorites()
        }.onFailure {
            if (it is CancellationException) throw it
        }.map { result ->
            mapToList(result)
        }.onFailure {
            Logger.tag("SportsMyListUseCase")
            Logger.error(it)
        }.getOrElse { emptyList() }
