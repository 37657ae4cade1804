/*
 * Adds one item to the user's list through AddMyListCoroutine, retrying network errors with
 * retryOnRetrofitNetworkError, and maps the reply to a MyListActionItem. Any other failure is
 * logged and gives null.
 */
package app.controllers

import app.ai.AddMyListCoroutine
import app.content4.MyListActionItem
import app.model.UserParams
import java.util.concurrent.CancellationException
import l40.a_2
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError

internal class MyListAddCoroutine(
    private val myListUseCase: MyListUseCase,
    private val itemId: String,
    private val payload: UserParams,
) {
    suspend fun invoke(): MyListActionItem? {
        val result = try {
            Result.success(
                retryOnRetrofitNetworkError {
                    AddMyListCoroutine(myListUseCase.aiService, itemId, payload).invoke()
                }
            )
        } catch (e: CancellationException) {
            // Cancellation propagates instead of turning into null.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // getOrNull returns null on failure, so the mapping below runs only on success.
        return result.onFailure {
            a_2.n("MyListUseCase")
            a_2.f(it, "Could not add item")
        }
            .getOrNull()
            ?.let { MyListActionItem(it.id, it.type, it.title) }
    }
}
