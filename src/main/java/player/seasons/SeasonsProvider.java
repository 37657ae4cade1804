/*
 * Factory wiring for the player's seasons and episodes collector. Construction only stores the two
 * providers, and nothing is fetched from them until get() runs.
 */
package player.seasons;

import app.content2.DownloadProvider;
import app.content2.EpisodesUseCase;
import app.glide.generated.StringFormatter;
import di.Factory;
import javax.inject.Provider;

/**
 * Builds a new PlayerSeasonsEpisodesCollector per get() from the episodes use case and the string
 * formatter.
 */
public final class SeasonsProvider implements Factory<PlayerSeasonsEpisodesCollector> {
    public final Provider<EpisodesUseCase> episodesProvider;
    public final Provider<StringFormatter> textHelperProvider;

    @SuppressWarnings("unchecked")
    public SeasonsProvider(DownloadProvider episodesProvider, Provider textHelperProvider) {
        // The DownloadProvider is stored as the episodes provider through a raw cast, so get()
        // expects it to yield an EpisodesUseCase.
        this.episodesProvider = (Provider) episodesProvider;
        this.textHelperProvider = textHelperProvider;
    }

    @Override
    public PlayerSeasonsEpisodesCollector get() {
        return new PlayerSeasonsEpisodesCollector(episodesProvider.get(), textHelperProvider.get());
    }
}
