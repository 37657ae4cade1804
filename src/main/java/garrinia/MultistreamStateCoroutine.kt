/*
 * Works out the multistream state for a navigation target. It loads the user state from the
 * catalog's viewing session and, for a logged-in user outside UI tests, asks the products service
 * for a multi-stream solution. It builds a link from that solution's add-on and product ids and
 * maps both into a Success. Any failure in that chain is logged and ends as Idle, except
 * cancellation, which is rethrown so that runCatching does not hide coroutine cancellation.
 */
package garrinia

import logging.Logger2
import app.user.state.UserProfileState
import java.util.concurrent.CancellationException
import navigation3.NavigationMultistream
import no.tv2.android.lib.data.sumo.playback.model.StreamRule
import no.tv2.android.lib.data.sumo.products.dto.MultipleStreamsFilter
import no.tv2.android.lib.data.sumo.products.dto.ResolveMultiStream
import player.settings.ViewBinder
import garrinia.MultistreamFetcher.MultistreamResult

internal suspend fun MultistreamFetcher.multistreamState(
    nav: NavigationMultistream,
): MultistreamResult {
    val trackingLabel = nav.assetTitle

    val userState = ViewBinder.loadUserState(catalog.getViewingSession())
    // Users who are not logged in, or any user when appSetup.uiTest is true, get NotSupported
    // without a service call. The early return also smart-casts userState to Logged for the userId
    // below.
    if (userState !is UserProfileState.Logged || appSetup.uiTest) {
        return MultistreamResult.Success(
            MultistreamState.NotSupported(trackingLabel)
        )
    }

    // runCatching wraps every step from building the rule to mapping the response, so a failure at
    // any step gives the same Idle result.
    return runCatching {
        val streamRule = StreamRule(
            nav.multistream.limitConcurrentStream,
            nav.multistream.limitName,
            nav.multistream.limitValue
        )
        val multipleStreamFilter = MultipleStreamsFilter(streamRule)
        val resolveMultiStream = ResolveMultiStream(
            contentId = nav.contentId,
            streamRule = multipleStreamFilter,
        )
        val productSolution = productsService.getMultiStreamSolution(
            userId = userState.userInfo.userId,
            resolveMultiStream = resolveMultiStream,
        )
        // Either id is null when the solution has no add-on or no new product.
        val link = resolverProvider.formatLink(
            contentId = nav.contentId,
            selectedAddonsType = productSolution.addOn?.id,
            productId = productSolution.newProduct?.id,
        )
        mapResponseToMultiStreamSuccess(productSolution, link, trackingLabel)
    }.getOrElse { throwable ->
        if (throwable is CancellationException) throw throwable

        // Tagged as MultistreamStateUseCase, so log searches must use that name and not the
        // function name.
        Logger2.tag("MultistreamStateUseCase")
        Logger2.e(throwable)
        MultistreamResult.Idle
    }
}
