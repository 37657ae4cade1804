/*
 * Turns the app's Auth0Config into an Auth0 account object, passing the config's client id and URL
 * as the two constructor arguments; each get() builds a new account.
 */
package app.di.auth;

import auth.Auth0Config;
import com.auth0.android.Auth0;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class Auth0ConfigFactory implements Factory<Auth0> {

    public final Provider<Auth0Config> configProvider;

    public Auth0ConfigFactory(kf.e_2<Auth0Config> contextProvider) {
        this.configProvider = contextProvider;
    }

    @Override
    public Auth0 get() {
        Auth0Config config = this.configProvider.get();
        MediaSessionHandler mediaSessionHandler = MediaSessionHandler.INSTANCE;
        mediaSessionHandler.getClass();
        // A null config fails here with the parameter name in the message, before any Auth0 object
        // is built.
        Intrinsics.checkNotNullParameter(config, "config");
        return new Auth0(config.getClientId(), config.getUrl());
    }
}
