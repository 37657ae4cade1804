/*
 * Supplies Auth0 with a Storage backed by Android SharedPreferences, created from the context the
 * provider returns on each get() call.
 */
package app.di.auth;

import android.content.Context;
import com.auth0.android.authentication.storage.SharedPreferencesStorage;
import dagger.internal.Factory;
import com.auth0.android.authentication.storage.Storage;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class StorageFactory implements Factory<Storage> {

    public final Provider<Context> contextProvider;

    public StorageFactory(kf.e_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Storage get() {
        Context context = this.contextProvider.get();
        MediaSessionHandler mediaSessionHandler = MediaSessionHandler.INSTANCE;
        // Throws NullPointerException if the module instance is null.
        mediaSessionHandler.getClass();
        // A null context fails here with a named message rather than inside
        // SharedPreferencesStorage.
        Intrinsics.checkNotNullParameter(context, "context");
        return new SharedPreferencesStorage(context);
    }
}
