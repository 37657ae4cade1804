package app.di13;

import app.profile2.ProfileSessionManager;
import app.profile2.ProfileStateHolder;
import di.Factory;
import events.EventApi;
import javax.inject.Provider;

/**
 * Builds the profiles screen's view model (DetailViewModel) on every get(), from the values its
 * providers give at that moment. SettingsInjector hands in the whole provider set of the screen;
 * the view model reads the event API, the profile state holder and the profile session manager.
 */
public final class ContentMapper implements Factory<DetailViewModel> {
    public final Provider<EventApi> eventApiProvider;
    public final Provider<ProfileStateHolder> profileStateProvider;
    public final Provider<ProfileSessionManager> sessionManagerProvider;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public ContentMapper(Provider navigationControllerProvider, Provider stringsProvider, Provider analyticsProvider,
            Provider profileStateProvider, Provider sessionManagerProvider, Provider accountServiceProvider,
            Provider eventApiProvider, Provider sessionStateProvider, Provider profileRepositoryProvider,
            Provider deviceStateProvider) {
        this.eventApiProvider = eventApiProvider;
        this.profileStateProvider = profileStateProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override
    public DetailViewModel get() {
        return new DetailViewModel(eventApiProvider.get(), profileStateProvider.get(), sessionManagerProvider.get());
    }
}
