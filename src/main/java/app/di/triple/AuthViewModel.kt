package app.di.triple

import androidx.lifecycle.c0
import app.base.AppBaseComponent
import analytics2.AnalyticsTracker as RemoteConfigProvider
import app.feature.AccountService
import app.valdatix.FenlaRoViewState
import app.ui.compat.ResourceDelegateProvider

class AuthViewModel(
    private val authApi: AccountService,
    private val configProvider: RemoteConfigProvider?,
    private val stringProviderApi: ResourceDelegateProvider
) : AppBaseComponent() {

    init {
        // A new default FenlaRoViewState is created and passed on every time this view model is
        // constructed.
        c0<FenlaRoViewState>().k(FenlaRoViewState())
    }
}
