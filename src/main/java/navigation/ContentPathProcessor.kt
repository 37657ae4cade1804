/*
 * Turns a navigation event carrying a content path into a category or detail event. resolve
 * subscribes the block that calls process on Schedulers.io(). The fetched ContentApi picks the
 * event: the FEEDS layout gives a category, and every other layout gives a detail built from a
 * feed target. process reads the current profile and partner state. For a logged user with a
 * non-empty partner and catchup content, it first requests a partner order, then always fetches
 * the content path.
 */
package navigation

import app.ai.AiService
import app.content5.UserProfileState
import app.controllers.MyListStore
import app.controllers.PartnerParameters
import app.factories.SessionProfileRepository
import logging.Logger2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import navigation2.NavigationEvent
import navigation3.ContentResolver2
import navigation3.DeepLinkParser
import navigation3.PlaybackTarget
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.sumo.data.ai.dto.ContentApi
import no.tv2.sumo.data.ai.dto.LayoutApi
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers

class ContentPathProcessor(
    private val userProfileStateUseCase: SessionProfileRepository,
    private val aiService: AiService,
    private val eventCreator: DeepLinkParser,
    private val productsService: ProductsService,
    private val partnerController: MyListStore,
) :
    ContentResolver2 {
    override fun resolve(navigationEvent: NavigationEvent): kg.j_2<NavigationEvent> {
        // The url is asserted non-null, so an event without one throws here, during the resolve
        // call itself.
        val contentPath = navigationEvent.url!!
        val contentApiSingle = androidx.activity.m_2.E { process(contentPath) }
            .subscribeOn(Schedulers.io())
        val navigationEventSingle = kg.h_2(contentApiSingle, bg.f<ContentApi, NavigationEvent> { contentApi ->
            if (contentApi.layout == LayoutApi.FEEDS) {
                // A missing feeds object gives an empty category id through orEmpty rather than
                // failing.
                eventCreator.createCategory(categoryId = contentApi.feeds?.id.orEmpty())
            } else {
                // The detail target copies the autoplay and catchup flags from the incoming event
                // and adds the path and fetched content.
                eventCreator.createDetail(
                    PlaybackTarget.FeedTarget(
                        contentApi.content.id,
                        navigationEvent.isAutoPlay,
                        path = contentPath,
                        content = contentApi,
                        isContentProviderCatchup = navigationEvent.isContentProviderCatchup,
                    )
                )
            }
        })
        return kg.j_2(navigationEventSingle, ContentPathErrorHandler(navigationEvent, this))
    }

    private suspend fun process(url: String): ContentApi {
        // first() suspends until the flow emits once, so only the profile state at that moment is
        // used.
        val userContentType = userProfileStateUseCase.sessionProfileStateFlow().first()
        val partner = partnerController.stateFlow.value

        // isPartnerAndCatchup ensures partner and content are non-null, which the !! in toHeaders
        // relies on.
        if (userContentType is UserProfileState.Logged && isPartnerAndCatchup(partner)) {
            // Fetch the partner order for catchup content; failures are only logged
            try {
                // A null userId throws inside this try, so it is logged like any other failure and
                // processing continues.
                val responseData = productsService.getSimpleOrder(
                    userContentType.userId!!, toHeaders(partner)
                )
                androidx.window.layout.d_2.i(responseData)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Logger2.tag("ContentPathProcessor")
                Logger2.e(e)
            }
        }

        // Runs whether or not the order request succeeded.
        return getContentPath(userContentType, url)
    }

    private fun isPartnerAndCatchup(partner: PartnerParameters): Boolean {
        // For example, partner "x" with content "catchup" gives true, and an empty partner gives
        // false.
        return partner.partner?.isNotEmpty() == true && partner.content == "catchup"
    }

    private fun toHeaders(partner: PartnerParameters): Map<String, String> {
        return mapOf(
            "x-tv2-play-partner" to partner.partner!!,
            "x-tv2-play-content" to partner.content!!,
        )
    }

    private suspend fun getContentPath(contentResult: UserProfileState, contentPath: String): ContentApi {
        return withContext(Dispatchers.IO) {
            aiService
                .getContentPath(contentPath, contentResult.accessInfo)
        }
    }
}
