/*
 * The providers are typed Provider<*>, so their value types are checked only by the casts in
 * get(). A provider bound to the wrong type does not fail at construction. It fails with a
 * ClassCastException on the first get().
 */
package subscriptions

import app.content2.FeedUseCase
import app.di.wrappers.ProductPeriodFormatter
import app.factories.ProfileStateRepository
import app.glide.generated.StringFormatter
import app.presentation.DateFormatHelper
import dagger.internal.Factory
import javax.inject.Provider
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Builds a new [SubscriptionsUseCase] on every get(), each part taken from its provider in the
 * use case's constructor order.
 */
class ScreenController(
    private val profileStateProvider: Provider<*>,
    private val textHelperProvider: Provider<*>,
    private val productsServiceProvider: Provider<*>,
    private val userServiceProvider: Provider<*>,
    private val dateFormatterProvider: Provider<*>,
    private val priceFormatterProvider: Provider<*>,
    private val feedUseCaseProvider: Provider<*>,
) : Factory<SubscriptionsUseCase> {

    /**
     * The arguments are fetched and cast in order, so if several providers are bound wrongly, the
     * first one listed throws. Whether two use cases share a part depends on what that provider
     * returns.
     */
    override fun get(): SubscriptionsUseCase = SubscriptionsUseCase(
        profileStateProvider.get() as ProfileStateRepository,
        textHelperProvider.get() as StringFormatter,
        productsServiceProvider.get() as ProductsService,
        userServiceProvider.get() as UserService,
        dateFormatterProvider.get() as DateFormatHelper,
        priceFormatterProvider.get() as ProductPeriodFormatter,
        feedUseCaseProvider.get() as FeedUseCase,
    )
}
