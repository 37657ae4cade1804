/*
 * Builds a user's SubscriptionInfo from two product-service requests and keeps it in the user
 * cache. loadSubscription combines the active order's name and end date with the simple order's
 * subscription and base plan ids. If that fails, it falls back to the cached subscription or a
 * fixed default, then sets the hours left by the clock and saves the result. profiles refreshes
 * the user first and caches it with the current time, and only then loads its subscription.
 */
package account.user

import app.factory3.Clock
import cache.UserCache
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo
import no.tv2.android.lib.sdk.session.entities.UserInfo
import profile2.MonetizationType

class UserSubscriptionUseCase(
    private val userStore: UserCache,
    private val userRefreshUseCase: UserRefreshUseCase,
    private val subscriptionUseCase: SubscriptionRepository,
    private val clock: Clock,
) {

    /**
     * The result is always saved to the cache, even when it comes from a fallback, and
     * periodInHours is recomputed from the clock each time, cached values included.
     */
    fun loadSubscription(userInfo: UserInfo): Single<SubscriptionInfo> {
        val userId = userInfo.id
        // Name and end date of the subscription, empty when the order can't be loaded.
        val nameAndEndDate = subscriptionUseCase.productsService.getOrder(userId)
            .map { orders -> orders.first { order -> order.orderStatus?.active == true } }
            .map { order ->
                SubscriptionRepository.SubscriptionNameAndEndDate(order.subscriptionName, order.subscriptionEndDate)
            }
            .onErrorResumeNext { Single.just(SubscriptionRepository.EMPTY_SUBSCRIPTION_NAME_AND_DATE) }
        // An order list with no active order makes first throw, which the resume above turns into
        // the empty pair, so only a failing simple-order request fails the zip. retry(1) then
        // subscribes to both requests once more before falling back. Fields not copied, such as
        // the monetization type and entitlements, keep the default's values.
        return Single.zip(
            nameAndEndDate,
            subscriptionUseCase.productsService.getSimpleOrder(userId),
            BiFunction { subscription, simpleOrder ->
                SUBSCRIPTION_INFO_FALLBACK_WHEN_NO_CACHE.copy(
                    subscriptionName = subscription.name,
                    subscriptionEnd = subscription.endDate,
                    subscriptionIds = simpleOrder.subscriptionIds(),
                    basePlans = simpleOrder.subscriptionBasePlanIds(),
                )
            },
        )
            .retry(1)
            .onErrorResumeNext { Single.just(userStore.savedSubscription() ?: SUBSCRIPTION_INFO_FALLBACK_WHEN_NO_CACHE) }
            .map { subscription -> subscription.copy(periodInHours = clock.hoursUntil(subscription.subscriptionEnd)) }
            .doOnSuccess { subscription -> userStore.saveSubscription(subscription) }
    }

    /**
     * Loads the user afresh, saves it, then loads its subscription; emits both together.
     */
    fun profiles(): Single<Pair<UserInfo, SubscriptionInfo>> = userRefreshUseCase.refreshUser()
        .doOnSuccess { user -> userStore.saveUser(user, clock.currentTimeMillis()) }
        .flatMap { user -> loadSubscription(user).map { subscription -> user to subscription } }

    companion object {
        /**
         * Default when nothing is cached: SVOD, no end date, empty lists, not cancelled.
         */
        val SUBSCRIPTION_INFO_FALLBACK_WHEN_NO_CACHE = SubscriptionInfo(
            MonetizationType.SVOD,
            "",
            null,
            0,
            emptyList(),
            emptyList(),
            isCancelled = false,
            entitlements = emptyList(),
        )
    }
}
