/*
 * Bundles eleven javax.inject providers, from the profile state repository and the login and
 * downloads use cases to preferences, analytics and player event listeners, so they can be passed
 * around as one object; it only stores them.
 */
package app.detail2;

import analytics.AnalyticsController;
import app.content2.DownloadsUseCase;
import app.glide.generated.StringFormatter;
import app.usecase.LoginUseCase;
import app.player.api.PlayerApi2;
import player.events.AssetSelectionListener;
import player.events.PlayerEvents;
import player.events.PlayerStateListener;
import app.preferences.DownloadsPreferences;
import app.preferences.UserPreferences;
import app.factories.ProfileStateRepository;
import javax.inject.Provider;

/**
 * Go by each field's type argument, not its name, for what it supplies: for example, mediaProvider
 * yields a LoginUseCase and cacheProvider an AnalyticsController.
 */
public final class ProvidersHolder {
    public final Provider<ProfileStateRepository> controllerProvider;
    public final Provider<LoginUseCase> mediaProvider;
    public final Provider<DownloadsUseCase> userProvider;
    public final Provider<StringFormatter> sessionProvider;
    public final Provider<PlayerApi2> accountProvider;
    public final Provider<DownloadsPreferences> titleProvider;
    public final Provider<UserPreferences> settingsProvider;
    public final Provider<AnalyticsController> cacheProvider;
    public final Provider<PlayerEvents> profileProvider;
    public final Provider<AssetSelectionListener> playbackProvider;
    public final Provider<PlayerStateListener> statusProvider;

    /**
     * Each provider is stored as given, with no null check and no get() call, so nothing is
     * fetched until a holder of this object calls get(). All eleven parameter types differ, so a
     * swapped argument fails to compile.
     */
    public ProvidersHolder(Provider<ProfileStateRepository> controllerProvider, Provider<LoginUseCase> mediaProvider, Provider<DownloadsUseCase> userProvider, Provider<StringFormatter> sessionProvider, Provider<PlayerApi2> accountProvider, Provider<DownloadsPreferences> titleProvider, Provider<UserPreferences> settingsProvider, Provider<AnalyticsController> cacheProvider, Provider<PlayerEvents> profileProvider, Provider<AssetSelectionListener> playbackProvider, Provider<PlayerStateListener> statusProvider) {
        this.controllerProvider = controllerProvider;
        this.mediaProvider = mediaProvider;
        this.userProvider = userProvider;
        this.sessionProvider = sessionProvider;
        this.accountProvider = accountProvider;
        this.titleProvider = titleProvider;
        this.settingsProvider = settingsProvider;
        this.cacheProvider = cacheProvider;
        this.profileProvider = profileProvider;
        this.playbackProvider = playbackProvider;
        this.statusProvider = statusProvider;
    }
}
