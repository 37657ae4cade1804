/*
 * Builds the data for a logged-in user's subscriptions screen. It reads the profile state once,
 * then fetches orders, the TVOD feed and the Disney overview at the same time and combines them
 * into a SubscriptionsResult. Orders are filtered by product type and turned into display strings
 * for payment, price, status and status detail, with dates worded relative to today. Cancellation
 * is rethrown everywhere; Disney and feed failures shrink to null, while any other failure becomes
 * an Error result.
 */
package subscriptions

import app.presentation.DateFormatHelper
import errors.resolveErrorMessage
import app.content2.FeedUseCase
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit.DAYS
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx3.await
import app.dialog2.DialogResult
import app.content5.Feed
import app.content5.UserProfileState
import no.amedia.direktesport.R
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.products.dto.PaymentInfo
import no.tv2.android.lib.data.sumo.products.dto.ProductType
import no.tv2.android.lib.data.sumo.user.UserService
import app.di.wrappers.ProductPeriodFormatter
import app.factories.ProfileStateRepository
import app.glide.generated.StringFormatter
import timber.log.Timber

/**
 * Holds only injected collaborators. The only state it changes is the cached formatter on the
 * shared date format keys, which formatDate writes.
 */
class SubscriptionsUseCase(
    private val configUserProfileStateUseCase: ProfileStateRepository,
    private val textHelper: StringFormatter,
    private val productsService: ProductsService,
    private val userService: UserService,
    private val appDateFormatter: DateFormatHelper,
    private val priceFormatter: ProductPeriodFormatter,
    private val feedUseCase: FeedUseCase,
) {

    /** Loads the subscription overview. */
    internal suspend fun getOverview(): Overview {
        // A failed lookup leaves the Disney info out
        val disneyInfo = runCatching {
            // Only an activated entitlement yields text, formatted with the entitlement's userId.
            // An inactive one gives null just as a failure does.
            userService.disneyEntitlement()
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // Cancellation is rethrown before this point, so a cancelled parent scope is not
            // turned into a missing value. Any other error is logged under the class tag and then
            // dropped.
            Timber.tag("SubscriptionsUseCase")
            Timber.e(error)
        }.getOrNull()
            ?.takeIf { it.activated }
            ?.let { textHelper.formatString(R.string.subscription_disney_info, it.userId) }
        return Overview(
            disney = disneyInfo,
        )
    }

    /** Loads the user's subscriptions. */
    suspend fun getSubscriptions(): SubscriptionsResult {
        // first() takes a single snapshot of the combined state and does not observe later login
        // changes.
        val state = configUserProfileStateUseCase.combinedStateFlow().first()
        // A logged-out user gets Error(DialogResult.Confirm) without any network request.
        return when (state.userProfileState) {
            is UserProfileState.LoggedOut -> SubscriptionsResult.Error(DialogResult.Confirm)
            is UserProfileState.Logged ->
                runCatching {
                        val userId: String = state.userProfileState.userInfo.userId
                        // All three async calls start before any await, so the requests run
                        // concurrently. If getOrders throws, coroutineScope cancels the other two
                        // and rethrows, and runCatching maps that to Error. getOverview and
                        // getTvodFeed catch their own non-cancellation errors.
                        coroutineScope {
                            async { getOrders(userId) }.let { order ->
                                async { getTvodFeed(userId) }.let { tvod ->
                                    async { getOverview() }.let { overview ->
                                        SubscriptionsResult.Success(
                                            overview = overview.await(),
                                            subscriptions = order.await(),
                                            tvodFeed = tvod.await(),
                                        )
                                    }
                                }
                            }
                        }
                    }
                    .getOrElse { error ->
                        if (error is CancellationException) throw error
                        // Non-cancellation failures become a DialogResult through
                        // resolveErrorMessage; cancellation is rethrown on the line above.
                        SubscriptionsResult.Error(error.resolveErrorMessage())
                    }
        }
    }

    /**
     * Awaits the Rx result from getOrder and keeps the response order for the returned list.
     */
    private suspend fun getOrders(userId: String): List<Subscription> {
        return productsService
            .getOrder(userId)
            .await()
            .filter {
                // Only REGULAR, LEGACY and HVOD products are kept; orders of any other type never
                // appear on the screen.
                it.product.productType == ProductType.REGULAR ||
                    it.product.productType == ProductType.LEGACY ||
                    it.product.productType == ProductType.HVOD
            }
            .map { order ->
                val composedProductName = order.composedProductName
                // Each PaymentInfo subtype maps to a label. Corporate and Altibox share the
                // corporate label.
                val paymentMethod =
                    when (order.paymentInfo) {
                        is PaymentInfo.CreditCard ->
                            textHelper.formatString(R.string.subscription_payment_creditcard)
                        is PaymentInfo.Corporate, is PaymentInfo.Altibox ->
                            textHelper.formatString(R.string.subscription_payment_corporate)
                        is PaymentInfo.Voucher -> textHelper.formatString(R.string.voucher)
                        is PaymentInfo.Unknown ->
                            textHelper.formatString(R.string.subscription_payment_unknown)
                    }
                // An order without a price shows an empty string; otherwise the recurring amount
                // is formatted together with the order's periodId.
                val priceString =
                    order.price?.let { price ->
                        priceFormatter.priceWithPeriod(price.recurring, order.periodId)
                    } ?: ""
                // The first matching branch wins: frozen, scheduled freeze, not recurring, stop
                // date, renewal date. For example, a frozen order with an unfreezeDate reads
                // "frozen until <date>" even when a stopDate is also set. With no orderStatus at
                // all the text is empty.
                val statusMessage =
                    order.orderStatus?.let { status ->
                        when {
                            // frozen is nullable, so null counts as not frozen here.
                            status.frozen == true ->
                                if (status.unfreezeDate != null) {
                                    val time = status.unfreezeDate!!.formatDate()
                                    textHelper.formatString(
                                        R.string.subscription_status_frozen_until,
                                        time,
                                    )
                                } else {
                                    textHelper.formatString(R.string.subscription_status_frozen)
                                }
                            // A freeze date on an order that is not frozen yet means a freeze is
                            // scheduled from that date.
                            status.freezeDate != null ->
                                textHelper.formatString(
                                    R.string.subscription_status_frozen_from,
                                    status.freezeDate!!.formatDate(),
                                )
                            // A non-recurring order shows "not renewed" here; its stop date only
                            // appears in the detail text.
                            !status.recurring -> {
                                textHelper.formatString(R.string.subscription_status_not_renewed)
                            }
                            status.stopDate != null -> {
                                textHelper.formatString(
                                    R.string.subscription_status_stops,
                                    status.stopDate!!.formatDate(),
                                )
                            }
                            status.nextRenewalDate != null ->
                                textHelper.formatString(
                                    R.string.subscription_status_renews,
                                    status.nextRenewalDate!!.formatDate(),
                                )
                            else -> ""
                        }
                    } ?: ""
                // Detail text is chosen by a separate priority chain, so it can describe a
                // different condition than the status line above.
                val statusDetailMessage =
                    order.orderStatus?.let { status ->
                        val bindingTime =
                            status.bindingUntilDate?.let {
                                // Computed once and reused by several branches below. It is null
                                // when there is no binding date.
                                textHelper.formatString(
                                    R.string.subscription_status_detail_binding_until,
                                    it.formatDate(),
                                )
                            }
                        val subscriptionStatusTime =
                            when {
                                // A freeze date takes priority over every other detail. With an
                                // unfreeze date both dates are shown; without one only the freeze
                                // date is passed.
                                status.freezeDate != null -> {
                                    when {
                                        status.unfreezeDate != null ->
                                            textHelper.formatString(
                                                R.string.subscription_status_detail_paused_from_until,
                                                status.freezeDate!!.formatDate(),
                                                status.unfreezeDate!!.formatDate(),
                                            )
                                        else ->
                                            textHelper.formatString(
                                                R.string.subscription_status_detail_paused_until,
                                                status.freezeDate!!.formatDate(),
                                            )
                                    }.let {
                                        // The binding line, when present, is appended on a new
                                        // line below the pause text.
                                        if (bindingTime != null) {
                                            "$it\n$bindingTime"
                                        } else it
                                    }
                                }
                                // Reached only when freezeDate is null, so it covers an order that
                                // is already frozen without a recorded start date.
                                status.frozen == true && status.unfreezeDate != null -> {
                                    textHelper
                                        .formatString(
                                            R.string.subscription_status_detail_frozen_until,
                                            status.unfreezeDate!!.formatDate(),
                                        )
                                        .let {
                                            if (bindingTime != null) {
                                                "$it\n$bindingTime"
                                            } else it
                                        }
                                }
                                // Shows the future order's product name and the next renewal date
                                // as the conversion date.
                                order.futureOrder != null && status.nextRenewalDate != null -> {
                                    textHelper.formatString(
                                        R.string.subscription_status_detail_converts_on,
                                        order.futureOrder!!.composedProductName,
                                        status.nextRenewalDate!!.formatDate(),
                                    )
                                }
                                // With a binding date, a stop date replaces the binding text, and
                                // the binding text is shown only when there is no stop date.
                                bindingTime != null -> {
                                    when {
                                        status.stopDate != null ->
                                            textHelper.formatString(
                                                R.string.subscription_status_detail_stops,
                                                status.stopDate!!.formatDate(),
                                            )
                                        else -> bindingTime
                                    }
                                }
                                // Without binding, a non-recurring order "expires" on its stop
                                // date, while a recurring one uses the stopped-and-expires
                                // wording.
                                status.stopDate != null -> {
                                    if (!status.recurring) {
                                        textHelper.formatString(
                                            R.string.subscription_status_detail_expires,
                                            status.stopDate!!.formatDate(),
                                        )
                                    } else {
                                        textHelper.formatString(
                                            R.string.subscription_status_detail_stoped_and_expires,
                                            status.stopDate!!.formatDate(),
                                        )
                                    }
                                }
                                else -> ""
                            }
                        // Empty when no branch matched.
                        subscriptionStatusTime
                    } ?: ""
                // One Subscription per kept order, with empty strings wherever data was missing.
                Subscription(
                    name = composedProductName,
                    paymentMethod = paymentMethod,
                    price = priceString,
                    status = statusMessage,
                    statusDetail = statusDetailMessage,
                )
            }
    }

    /**
     * A feed failure is logged and yields null, so the screen can still succeed without the TVOD
     * section. Cancellation is rethrown so it still reaches the caller's scope.
     */
    internal suspend fun getTvodFeed(userId: String): Feed? =
        runCatching { feedUseCase.getFeedById(userId, 0) }.getOrElse { error ->
            if (error is CancellationException) {
                throw error
            } else {
                Timber.tag("SubscriptionsUseCase")
                Timber.e(error)
                null
            }
        }

    /**
     * Picks a pattern by how many calendar days the date lies from today, then formats the date
     * with it.
     */
    private fun OffsetDateTime.formatDate(): String {
        // The pattern is resolved once and cached on the format entry
        fun DateFormatHelper.DateFormatKey.getFormatter(): DateTimeFormatter {
            // The key objects come from the shared DateFormatsHolder, so a pattern cached here is
            // reused by every later call and instance.
            return formatter
                ?: appDateFormatter.textHelper.formatString(format).run(DateTimeFormatter::ofPattern).also {
                    formatter = it
                }
        }
        // Both dates are cut to midnight in the date's own zone, so equality compares calendar
        // days and not instants.
        val zDT = toZonedDateTime().truncatedTo(DAYS)
        // now uses the same zone as zDT, otherwise the equality checks below would never match.
        val now = ZonedDateTime.now(zDT.zone).truncatedTo(DAYS)
        val formats = DateFormatHelper.DateFormatsHolder.formats
        return when {
                // The branches are ordered, so tomorrow and yesterday are caught before the week
                // range. For example, if today is the 10th, the 13th is weekAfter, while the 17th
                // equals now.plusWeeks(1) and falls through to sameYear.
                zDT == now -> formats.sameDay
                zDT == now.plusDays(1) -> formats.dayAfter
                zDT == now.minusDays(1) -> formats.dayBefore
                // Because the earlier branches catch today and tomorrow, this covers only days 2
                // to 6 ahead; past dates other than yesterday skip it.
                zDT.isAfter(now) && zDT.isBefore(now.plusWeeks(1)) -> formats.weekAfter
                // Any other date in the current calendar year, past or future, uses the sameYear
                // pattern.
                zDT.year == now.year -> formats.sameYear
                else -> formats.other
            }
            .let { it.getFormatter() }
            .let { atZoneSameInstant(ZoneId.systemDefault()).format(it) }
    }

    /**
     * The outcome of getSubscriptions. Success needs the orders, while its feed may be null.
     */
    sealed class SubscriptionsResult {
        data class Success(
            val overview: Overview,
            val subscriptions: List<Subscription>,
            val tvodFeed: Feed?,
        ) : SubscriptionsResult()

        /**
         * Holds the dialog type: Confirm for a logged-out user, otherwise whatever
         * resolveErrorMessage gives for the failure.
         */
        data class Error(val errorMessageType: DialogResult) : SubscriptionsResult()
    }
}
