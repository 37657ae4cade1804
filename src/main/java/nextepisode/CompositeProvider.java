/*
 * Creates a new ContinueWatchingViewModel on each get(), from the UserPreferences and
 * NextEpisodeUseCase supplied at that moment by its two providers.
 */
package nextepisode;

import app.components2.ComponentProvider;
import app.components2.NextEpisodeUseCase;
import app.preferences.UserPreferences;
import di.Factory;
import javax.inject.Provider;

public final class CompositeProvider implements Factory {
    public final Provider<UserPreferences> settingsProvider;
    public final Provider<NextEpisodeUseCase> configProvider;

    public CompositeProvider(Provider<UserPreferences> settingsProvider, ComponentProvider configProvider) {
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        // Both providers are read again on every call, so returned view models share nothing
        // unless the providers themselves reuse instances.
        return new ContinueWatchingViewModel(this.settingsProvider.get(), this.configProvider.get());
    }
}
