/*
 * Combines a FavoritesService and an AppCoroutineDispatchers, each resolved from its stored source
 * on every get(), into a new SportsMyListUseCase.
 */
package app.controllers;

import app.coroutines.AppCoroutineDispatchers;
import app.sports.api.FavoritesService;

public final class SettingsFactory implements kf.d_2 {
    public final vg.a_2<FavoritesService> settingsProvider;
    public final vg.a_2<AppCoroutineDispatchers> tokenProvider;

    /**
     * Raw parameters: the first must supply FavoritesService and the second
     * AppCoroutineDispatchers, matching the use case's argument order.
     */
    public SettingsFactory(vg.a_2 settingsProvider, vg.a_2 tokenProvider) {
        this.settingsProvider = settingsProvider;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public Object get() {
        return new SportsMyListUseCase(settingsProvider.get(), tokenProvider.get());
    }
}
