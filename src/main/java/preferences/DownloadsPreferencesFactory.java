/*
 * Dependency-injection factory that holds off reading the Context until get(), then wraps it in
 * preferences storage for downloads.
 */
package preferences;

import android.content.Context;
import app.preferences.DownloadsPreferences;
import di.Factory;
import javax.inject.Provider;

/**
 * Builds new DownloadsPreferences over the provided Context on every get().
 */
public final class DownloadsPreferencesFactory implements Factory<DownloadsPreferences> {
    public final Provider<Context> contextProvider;

    public DownloadsPreferencesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DownloadsPreferences get() {
        // Nothing is cached, so two calls give two separate DownloadsPreferences objects.
        return new DownloadsPreferences(contextProvider.get());
    }
}
