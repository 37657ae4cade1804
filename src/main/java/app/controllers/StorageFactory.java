/*
 * Each get() resolves an AiService and an AppCoroutineDispatchers from the two stored sources and
 * builds a new MyListUseCase from them.
 */
package app.controllers;

import app.ai.AiService;
import app.coroutines.AppCoroutineDispatchers;

public final class StorageFactory implements kf.d_2 {
    public final vg.a_2<AiService> prefsProvider;
    public final vg.a_2<AppCoroutineDispatchers> tokenProvider;

    /**
     * Raw parameters, taken in the order get() passes them on: the AiService source first, the
     * dispatchers source second.
     */
    public StorageFactory(vg.a_2 prefsProvider, vg.a_2 tokenProvider) {
        this.prefsProvider = prefsProvider;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public Object get() {
        return new MyListUseCase(prefsProvider.get(), tokenProvider.get());
    }
}
