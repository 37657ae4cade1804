package configuration;

import app.config.ConfigController;
import app.config.ConfigParser;
import app.config2.FirebaseConfig;
import app.device2.ConfigApi;
import app.factory3.Clock;
import app.glide.generated.ExceptionCallback;
import app.model.Setup;
import app.preferences.UserPreferences;
import di.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds the ConfigController from the remote config, its parser, the app scope, the user
 * preferences, the session's config API, the setup and the crash logger. The clock is the
 * device's wall clock.
 */
public final class ConfigControllerFactory implements Factory<ConfigController> {
    public final Provider<FirebaseConfig> firebaseConfigProvider;
    public final Provider<ConfigParser> parserProvider;
    public final Provider<CoroutineScope> scopeProvider;
    public final Provider<UserPreferences> preferencesProvider;
    public final Provider<ConfigApi> configApiProvider;
    public final Provider<Setup> setupProvider;
    public final Provider<ExceptionCallback> crashLoggerProvider;

    /**
     * The parameters are raw, as in the other factories of the component: a provider in the wrong
     * slot fails with ClassCastException when get() runs.
     */
    @SuppressWarnings("unchecked")
    public ConfigControllerFactory(Provider firebaseConfigProvider, Provider parserProvider,
            Provider scopeProvider, Provider preferencesProvider, Provider configApiProvider,
            Provider setupProvider, Provider crashLoggerProvider) {
        this.firebaseConfigProvider = firebaseConfigProvider;
        this.parserProvider = parserProvider;
        this.scopeProvider = scopeProvider;
        this.preferencesProvider = preferencesProvider;
        this.configApiProvider = configApiProvider;
        this.setupProvider = setupProvider;
        this.crashLoggerProvider = crashLoggerProvider;
    }

    @Override
    public ConfigController get() {
        return new ConfigController(firebaseConfigProvider.get(), parserProvider.get(),
                scopeProvider.get(), new Clock(), preferencesProvider.get(),
                configApiProvider.get(), setupProvider.get(), crashLoggerProvider.get());
    }
}
