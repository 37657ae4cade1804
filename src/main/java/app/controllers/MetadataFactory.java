/*
 * Keeps four vg.a_2 values from its constructor in final fields and resolves each of them anew
 * whenever get() runs. Every returned controller therefore receives the values those sources give
 * at that call, and nothing is reused between calls.
 */
package app.controllers;

import app.model.Setup;
import app.factories.SessionProfileRepository;
import amedia.AmediaService;

/**
 * Builds an AmediaController per get().
 */
public final class MetadataFactory implements kf.d_2 {
    public final vg.a_2<AmediaService> encoderProvider;
    public final vg.a_2<SessionProfileRepository> cacheProvider;
    public final vg.a_2<kotlinx.coroutines.CoroutineScope> databaseProvider;
    public final vg.a_2<Setup> schedulerProvider;

    @Override
    public Object get() {
        // Arguments follow constructor order, not field order: the kotlinx.coroutines.CoroutineScope value, Setup,
        // AmediaService, then SessionProfileRepository.
        return new AmediaController(this.databaseProvider.get(), this.schedulerProvider.get(), this.encoderProvider.get(), this.cacheProvider.get());
    }

    /**
     * Parameters are taken positionally in AmediaController's own argument order, so callers must
     * pass the scope, Setup, AmediaService and SessionProfileRepository sources in that order;
     * field names do not follow it.
     */
    public MetadataFactory(vg.a_2<kotlinx.coroutines.CoroutineScope> provider, vg.a_2<Setup> provider2, vg.a_2<AmediaService> provider3, vg.a_2<SessionProfileRepository> provider4) {
        this.databaseProvider = provider;
        this.schedulerProvider = provider2;
        this.encoderProvider = provider3;
        this.cacheProvider = provider4;
    }
}
