/*
 * Adds one favourite through the sports service after mapping its type to the API type. Returns
 * Unit on success, and returns null after logging any other failure, including an unsupported
 * type.
 */
package app.controllers

import java.util.concurrent.CancellationException
import l40.a_2
import no.tv2.android.domain.entities.FavoriteItem

internal class SportsMyListAddCoroutine(
    private val sportsMyListUseCase: SportsMyListUseCase,
    private val favoriteItem: FavoriteItem,
) {
    suspend fun invoke(): Unit? {
        val result = try {
            // An unsupported type throws IllegalArgumentException here; it is caught below and
            // becomes null.
            val type = sportsMyListUseCase.mapFavoriteTypeToFavoriteTypeApi(favoriteItem.type)
            sportsMyListUseCase.sportsService.addFavorite(type, favoriteItem.id)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        return result.onFailure {
            a_2.n("SportsMyListUseCase")
            a_2.f(it, "Could not add item")
        }.getOrNull()
    }
}
