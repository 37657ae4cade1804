/*
 * Makes a SubscriptionViewModel from five untyped providers by casting each value in get(). A
 * wrongly bound provider shows up only as a ClassCastException when get() runs.
 */
package subscriptions

import app.callbacks.LaunchMyAccountUseCase
import app.config.ConfigController
import app.controllers.NavigationController
import app.glide.generated.DeviceModelFlags
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds a new [SubscriptionViewModel] on every get(), each part taken from its provider in the
 * view model's constructor order.
 */
class ScreenPresenterFactory(
    private val navigationControllerProvider: Provider<*>,
    private val configControllerProvider: Provider<*>,
    private val subscriptionsUseCaseProvider: Provider<*>,
    private val deviceInfoProvider: Provider<*>,
    private val launchMyAccountProvider: Provider<*>,
) : Factory<SubscriptionViewModel> {

    /**
     * deviceInfoProvider must supply a DeviceModelFlags, not a DeviceInfo, or this cast throws.
     */
    override fun get(): SubscriptionViewModel = SubscriptionViewModel(
        navigationControllerProvider.get() as NavigationController,
        configControllerProvider.get() as ConfigController,
        subscriptionsUseCaseProvider.get() as SubscriptionsUseCase,
        deviceInfoProvider.get() as DeviceModelFlags,
        launchMyAccountProvider.get() as LaunchMyAccountUseCase,
    )
}
