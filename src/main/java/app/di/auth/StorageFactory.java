package app.di.auth;

import android.content.Context;
import com.auth0.android.authentication.storage.SharedPreferencesStorage;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies a new SharedPreferencesStorage on each get(), backed by the bound Context.
 */
public final class StorageFactory implements Factory {

    public final Provider<Context> contextProvider;

    public StorageFactory(InstanceFactory contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        MediaSessionHandler mediaSessionHandler = MediaSessionHandler.INSTANCE;
        mediaSessionHandler.getClass();
        // A null Context fails here, with the parameter name "context", rather than inside the
        // storage constructor.
        Intrinsics.checkNotNullParameter(context, "context");
        return new SharedPreferencesStorage(context);
    }
}
