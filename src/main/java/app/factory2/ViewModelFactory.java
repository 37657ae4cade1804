/*
 * Creates a new ConfigToMainStateMapper on each get() from a ConfigController, a
 * ConfigRefreshScheduler, a ConfigRepository and UserPreferences, each fetched from its provider
 * when get() runs.
 */
package app.factory2;

import app.config5.ConfigControllerProvider;
import app.config5.LoaderControllerProvider;
import app.config5.DataControllerProvider;
import app.config.ConfigController;
import app.di.factories.ConfigRefreshScheduler;
import app.di6.AppComponent;
import app.preferences.UserPreferences;
import app.factory5.ConfigRepository;
import di.Factory;
import javax.inject.Provider;

public final class ViewModelFactory implements Factory {
    public final Provider<ConfigController> configControllerProvider;
    public final Provider<ConfigRefreshScheduler> sessionPreferencesCleanerProvider;
    public final Provider<ConfigRepository> configRepositoryProvider;
    public final Provider<UserPreferences> userPreferencesProvider;

    /**
     * DataControllerProvider fills sessionPreferencesCleanerProvider, which yields a
     * ConfigRefreshScheduler. LoaderControllerProvider fills configRepositoryProvider, which
     * yields a ConfigRepository.
     */
    public ViewModelFactory(ConfigControllerProvider configControllerProvider, DataControllerProvider sessionPreferencesCleanerProvider, LoaderControllerProvider configRepositoryProvider, AppComponent.UserPreferencesProvider userPreferencesSupplier) {
        this.configControllerProvider = configControllerProvider;
        this.sessionPreferencesCleanerProvider = sessionPreferencesCleanerProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.userPreferencesProvider = userPreferencesSupplier;
    }

    @Override
    public Object get() {
        // The four providers are read in declaration order, matching the mapper's constructor
        // position by position.
        return new ConfigToMainStateMapper(this.configControllerProvider.get(), this.sessionPreferencesCleanerProvider.get(), this.configRepositoryProvider.get(), this.userPreferencesProvider.get());
    }
}
