/*
 * Wraps the RelatedUseCase from the given PlaybackProvider in a new RelatedDataCollector on every
 * get(), calling the provider each time.
 */
package app.related;

import app.content2.PlaybackProvider;
import app.content2.RelatedUseCase;

public final class RepositoryFactory implements kf.d_2 {
    public final vg.a_2<RelatedUseCase> repositoryProvider;

    public RepositoryFactory(PlaybackProvider provider) {
        this.repositoryProvider = provider;
    }

    @Override
    public Object get() {
        RelatedUseCase playbackRepository = this.repositoryProvider.get();
        return new RelatedDataCollector(playbackRepository);
    }
}
