/*
 * Each get() takes a fresh builder, sets the base URL the setup gives at that moment and creates a
 * new service proxy, with nothing cached.
 */
package agillic;

import app.model.Setup;
import di.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Builds the push registration service on the smart notifications base URL of the setup.
 */
public final class AgillicSource implements Factory<AgillicService> {
    public final Provider<Setup> setupProvider;
    public final Provider<Retrofit.Builder> retrofitBuilderProvider;

    public AgillicSource(Provider<Setup> setupProvider, Provider<Retrofit.Builder> retrofitBuilderProvider) {
        this.setupProvider = setupProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    @Override
    public AgillicService get() {
        // Retrofit rejects a base URL whose path does not end in "/", and the service's relative
        // paths resolve against it.
        return retrofitBuilderProvider.get()
                .baseUrl(setupProvider.get().getSmartNotificationsBaseUrl())
                .build()
                .create(AgillicService.class);
    }
}
