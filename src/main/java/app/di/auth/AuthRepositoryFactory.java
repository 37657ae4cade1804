/*
 * Assembles Auth0's CredentialsManager from an authentication API client and a Storage. Both are
 * fetched from providers on each get() call, so every call yields a new manager wired to whatever
 * instances those providers return.
 */
package app.di.auth;

import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.storage.CredentialsManager;
import com.auth0.android.authentication.storage.Storage;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AuthRepositoryFactory implements Factory<CredentialsManager> {

    public final Provider<AuthenticationAPIClient> auth0ApiProvider;
    public final Provider<Storage> storageProvider;

    public AuthRepositoryFactory(Provider<AuthenticationAPIClient> auth0ApiProvider, Provider<Storage> storageProvider) {
        this.auth0ApiProvider = auth0ApiProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public CredentialsManager get() {
        AuthenticationAPIClient auth0 = this.auth0ApiProvider.get();
        Storage storage = this.storageProvider.get();
        MediaSessionHandler mediaSessionHandler = MediaSessionHandler.INSTANCE;
        // Throws NullPointerException if the module instance is null; the result is discarded.
        mediaSessionHandler.getClass();
        // If either dependency is null, these checks fail with the named parameter in the message.
        Intrinsics.checkNotNullParameter(auth0, "auth0Api");
        Intrinsics.checkNotNullParameter(storage, "storage");
        return new CredentialsManager(auth0, storage);
    }
}
