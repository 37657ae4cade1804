/*
 * Removes an item from the user's list through aiService, retrying on network errors, and maps the
 * response to a MyListActionItem. Any other failure is logged and yields null.
 */
package app.controllers

import app.content4.MyListActionItem
import app.model.UserParams
import java.util.concurrent.CancellationException
import logging.Logger
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError

internal suspend fun MyListUseCase.removeMyListItem(id: String, params: UserParams): MyListActionItem? =
    runCatching {
        retryOnRetrofitNetworkError {
            aiService.myListRemove(id, params)
        }
    }.onFailure {
        // Cancellation is rethrown so the coroutine stops instead of being logged and turned into
        // null.
        if (it is CancellationException) throw it
    }.onFailure {
        Logger.tag("MyListUseCase")
        Logger.error(it, "Could not remove item")
    }.getOrNull()?.let { response ->
        MyListActionItem(
            id = response.id,
            type = response.type,
            title = response.title
        )
    }
