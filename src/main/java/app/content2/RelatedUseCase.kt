package app.content2

import ageinfo.FeedCardHelper
import app.ai.AiService
import app.content5.Feed
import app.content5.UserProfileState
import app.coroutines.AppCoroutineDispatchers
import app.factories.SessionProfileRepository
import flows.firstValue
import javax.inject.Inject
import kotlinx.coroutines.withContext
import no.tv2.sumo.data.ai.dto.ItemTypeApi
import no.tv2.sumo.data.ai.dto.RelatedContext
import paging.Paging
import profile2.MonetizationType as AccessType

class RelatedUseCase @Inject constructor(
    private val feedCardHelper: FeedCardHelper,
    private val userProfileStateUseCase: SessionProfileRepository,
    private val coroutineDispatchers: AppCoroutineDispatchers,
    private val aiService: AiService,
) {
    suspend fun getRelatedForSyvavel(isCategory: Boolean, itemId: Long): Feed {
        val userProfileState = userProfileStateUseCase.userProfileFlow().firstValue()
        // Users who are not logged in have no subscription info and fall through to SYVAVEL.
        val subscriptionInfo = (userProfileState as? UserProfileState.Logged)?.subscriptionInfo
        // Subscribers paying through an external TELENOR provider get their own syvavel context
        val context = if (subscriptionInfo?.hasExternalPp == true && subscriptionInfo.paymentProviders.contains("TELENOR")) {
            RelatedContext.SYVAVEL_TELENOR_CATCHUP
        } else {
            RelatedContext.SYVAVEL
        }
        return withContext(coroutineDispatchers.ioDispatcher) {
            // checkPaywall is false here, so the paywall fallback in getRelated never applies to
            // syvavel requests.
            getRelated(checkPaywall = false, isCategory = isCategory, context = context, itemId = itemId)
        }
    }

    suspend fun getRelated(
        checkPaywall: Boolean,
        isCategory: Boolean,
        context: RelatedContext,
        itemId: Long,
    ): Feed {
        // Profile is read again here and also supplies the access info for the request.
        val userProfileState = userProfileStateUseCase.userProfileFlow().firstValue()
        // Without an SVOD or HVOD subscription the syvavel falls back to the paywall context
        val relatedContext = if (context == RelatedContext.SYVAVEL && checkPaywall) {
            val hasSvodSubscription = when (userProfileState) {
                is UserProfileState.Logged -> {
                    userProfileState.subscriptionInfo.accessType == AccessType.SVOD ||
                        userProfileState.subscriptionInfo.accessType == AccessType.HVOD
                }
                else -> false
            }
            if (hasSvodSubscription) context else RelatedContext.PAYWALL
        } else {
            context
        }
        val itemType = if (isCategory) ItemTypeApi.CATEGORY else ItemTypeApi.ASSET
        // Always asks for the first page of 10 items. The numeric id is sent as a string.
        val feed = aiService.getRelated(itemType, relatedContext, itemId.toString(), paging = Paging(0, 10), userParams = userProfileState.accessInfo)
        return feedCardHelper.mapFeedApiToFeed(feed, 0)
    }
}
