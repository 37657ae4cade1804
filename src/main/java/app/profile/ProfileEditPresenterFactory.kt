/*
 * Creates profile edit presenters, passing its four dependencies on to each one.
 */
package app.profile

import analytics2.AnalyticsTracker
import app.context2.Validators
import app.feature.AccountService
import app.ui.compat.ResourceDelegateProvider
import profile.ProfileProvider

class ProfileEditPresenterFactory(
    private val authApi: AccountService,
    private val validator: Validators,
    private val analytics: AnalyticsTracker?,
    private val stringProviderApi: ResourceDelegateProvider,
) : ProfileProvider {

    /**
     * Each read builds a fresh presenter with its own state and subscriptions, so callers must
     * keep the instance they received.
     */
    override val sessionSource: ProfileEditPresenter
        get() = ProfileEditPresenter(authApi, validator, analytics, stringProviderApi)

}
