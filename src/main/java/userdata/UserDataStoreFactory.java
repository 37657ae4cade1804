/*
 * Builds a new UserDataStore from the provider's Context on every get() call; nothing is cached,
 * so repeated calls give separate stores.
 */
package userdata;

import android.content.Context;
import app.context.UserDataStore;
import di.Factory;
import javax.inject.Provider;

public final class UserDataStoreFactory implements Factory<UserDataStore> {
    public final Provider<Context> contextProvider;

    @SuppressWarnings("unchecked")
    public UserDataStoreFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public UserDataStore get() {
        return new UserDataStore(contextProvider.get());
    }
}
