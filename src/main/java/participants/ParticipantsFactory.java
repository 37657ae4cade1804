/*
 * A dependency factory that stores its two providers when built and only queries them inside
 * get(), so nothing is resolved until a collector is asked for.
 */
package participants;

import di.Factory;
import javax.inject.Provider;
import live2.CacheFactory;
import live2.FavoritesController;

/**
 * Builds a new SportsParticipantsCollector per get() from the participants API wrapper and the
 * favourites controller.
 */
public final class ParticipantsFactory implements Factory<SportsParticipantsCollector> {
    public final Provider<ParticipantsApiWrapper> apiProvider;
    public final Provider<FavoritesController> favoritesProvider;

    public ParticipantsFactory(ParticipantsProvider apiProvider, CacheFactory favoritesProvider) {
        this.apiProvider = apiProvider;
        this.favoritesProvider = favoritesProvider;
    }

    @Override
    public SportsParticipantsCollector get() {
        // The API wrapper is fetched before the favourites controller, and each get() call queries
        // both providers again.
        return new SportsParticipantsCollector(apiProvider.get(), favoritesProvider.get());
    }
}
