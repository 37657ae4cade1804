/*
 * Assembles a SettingsDependencies from eleven providers. SettingsComponent passes the providers
 * to the constructor, which stores them as generic Provider fields. Each get() then pulls one
 * value from every provider and passes the values, in constructor order, to the
 * SettingsDependencies constructor. Nothing is cached, so every get() yields a new
 * SettingsDependencies built from fresh provider reads.
 */
package app.settings;

import app.config5.MediaSessionProvider;
import app.content5.CoreServiceFactory;
import app.content5.DeviceState;
import app.factories.ProfileStateRepository;
import app.factories.ServiceProviderFactory;
import app.feature.AccountService;
import app.glide.generated.ConfigFactory;
import app.glide.generated.DeviceModelFlags;
import app.glide.generated.StringFormatter;
import app.holders.ClientFactory;
import app.holders.CompositeFactory;
import app.holders.DevSettingsState;
import app.holders.EditorTextUseCase;
import app.holders.HolderFactory;
import app.holders.VersionInfoText;
import app.model.Setup;
import app.preferences.UserPreferences;
import app.quality.ContextHolder;
import app.quality.QualityFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StateFactory implements Factory {
    /**
     * Each field holds the constructor parameter of the same name, whatever provider class that
     * parameter has.
     */
    public final Provider<UserPreferences> repositoryProvider;
    public final Provider<AccountService> dialogProvider;
    public final Provider<StringFormatter> configProvider;
    public final Provider<Setup> busProvider;
    public final Provider<ProfileStateRepository> sessionProvider;
    public final Provider<EditorTextUseCase> listProvider;
    public final Provider<VersionInfoText> playbackProvider;
    public final Provider<DeviceModelFlags> trackerProvider;
    public final Provider<DevSettingsState> controlProvider;
    public final Provider<ContextHolder> navigationProvider;
    public final Provider<DeviceState> sponsorProvider;

    /**
     * The parameter order fixes the argument order in get(), and SettingsComponent passes its
     * providers in exactly this order. The distinct parameter types make a mismatched call fail to
     * compile.
     */
    public StateFactory(SettingsComponent.SessionStoreProvider repositoryProvider,
                        MediaSessionProvider dialogProvider,
                        SettingsComponent.PreferencesProvider configProvider,
                        ServiceProviderFactory sessionProvider,
                        CompositeFactory playbackProvider,
                        HolderFactory controlProvider,
                        QualityFactory navigationProvider,
                        ConfigFactory trackerProvider,
                        CoreServiceFactory sponsorProvider,
                        SettingsComponent.EventBusProvider busProvider,
                        ClientFactory listProvider) {
        this.repositoryProvider = repositoryProvider;
        this.dialogProvider = dialogProvider;
        this.configProvider = configProvider;
        this.sessionProvider = sessionProvider;
        this.playbackProvider = playbackProvider;
        this.controlProvider = controlProvider;
        this.navigationProvider = navigationProvider;
        this.trackerProvider = trackerProvider;
        this.sponsorProvider = sponsorProvider;
        this.busProvider = busProvider;
        this.listProvider = listProvider;
    }

    @Override
    public Object get() {
        // Every provider is read once per call, in field order, so a provider whose get() has
        // effects runs once per SettingsDependencies. ViewModelFactory calls this once for each
        // SettingsViewModel it builds.
        return new SettingsDependencies(
                repositoryProvider.get(),
                dialogProvider.get(),
                configProvider.get(),
                sessionProvider.get(),
                playbackProvider.get(),
                controlProvider.get(),
                navigationProvider.get(),
                trackerProvider.get(),
                sponsorProvider.get(),
                busProvider.get(),
                listProvider.get()
        );
    }
}
