package app.di13;

import javax.inject.Provider;
import app.di.factories.ConfigRefreshScheduler;

/**
 * Builds the "who is watching" screen's view model around the config refresh scheduler.
 */
public final class ProfilesViewModelProvider implements di.Factory<WhoIsWatchingHolder> {
    public final Provider<ConfigRefreshScheduler> schedulerProvider;

    public ProfilesViewModelProvider(Provider<ConfigRefreshScheduler> schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Each call builds a new WhoIsWatchingHolder around the scheduler the provider gives at that
     * moment.
     */
    @Override
    public WhoIsWatchingHolder get() {
        return new WhoIsWatchingHolder(this.schedulerProvider.get());
    }
}
