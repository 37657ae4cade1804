/*
 * Builds an Auth0 authentication API client from the Auth0 account that the injected provider
 * returns, creating a new client on every get() call.
 */
package app.di.auth;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class Auth0ApiFactory implements Factory<AuthenticationAPIClient> {

    public final Provider<Auth0> auth0ApiProvider;

    public Auth0ApiFactory(Provider<Auth0> auth0ApiProvider) {
        this.auth0ApiProvider = auth0ApiProvider;
    }

    @Override
    public AuthenticationAPIClient get() {
        Auth0 auth0 = this.auth0ApiProvider.get();
        MediaSessionHandler mediaSessionHandler = MediaSessionHandler.INSTANCE;
        // Throws NullPointerException if the module instance is null; the result is discarded.
        mediaSessionHandler.getClass();
        Intrinsics.checkNotNullParameter(auth0, "auth0");
        return new AuthenticationAPIClient(auth0);
    }
}
