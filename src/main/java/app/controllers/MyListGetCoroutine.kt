/*
 * Loads the user's list with GetMyList, retrying network errors, and wraps each returned element
 * as a MY_LIST FavoriteItem. Failures other than cancellation are logged and yield an empty list.
 */
package app.controllers

import app.ai.GetMyList
import app.content5.FavoriteItemType
import app.model.UserParams
import java.util.concurrent.CancellationException
import l40.a_2
import no.tv2.android.domain.entities.FavoriteItem
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError

internal class MyListGetCoroutine(
    private val myListUseCase: MyListUseCase,
    private val request: UserParams,
) {
    suspend fun invoke(): List<FavoriteItem> {
        val result = try {
            Result.success(
                retryOnRetrofitNetworkError {
                    GetMyList(myListUseCase.aiService, request).invoke()
                }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        return result.onFailure {
            a_2.n("MyListUseCase")
            a_2.e(it)
        }.getOrDefault(emptyList())
            .map {
                FavoriteItem(
                    FavoriteItemType.MY_LIST,
                    it,
                )
            }
    }
}
