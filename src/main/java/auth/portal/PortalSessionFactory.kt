package auth.portal

import app.callback.ErrorView
import com.auth0.android.Auth0
import app.presenter.Auth0Credentials
import auth.Auth0Config
import di.Factory
import di.InstanceProvider
import javax.inject.Provider

/**
 * Builds a new WebAuthenticator, the browser login, on every get() from what its providers give
 * at that moment. The client information is handed over as its provider, so it is built only when
 * a login asks for it.
 */
internal class PortalSessionFactory(
    private val configProvider: Provider<Auth0Config>,
    private val accountProvider: Provider<Auth0>,
    private val credentialsProvider: Provider<Auth0Credentials>,
    private val clientInfoProvider: InstanceProvider<ClientInfoHolder>,
    private val errorViewProvider: Provider<ErrorView?>,
) : Factory<WebAuthenticator> {

    override fun get(): WebAuthenticator = WebAuthenticator(
        configProvider.get(),
        accountProvider.get(),
        credentialsProvider.get(),
        clientInfoProvider,
        errorViewProvider.get(),
    )
}
