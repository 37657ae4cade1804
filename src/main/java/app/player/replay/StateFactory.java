/*
 * Creates a new CountdownViewModel on each get() from a CountdownFormatter, a ContentUseCase and a
 * PlayerDataLoaderWithHandler, each pulled from its own stored provider.
 */
package app.player.replay;

import app.content2.ContentUseCase;
import app.factories2.StoreFactory;
import app.factories2.PlayerDataLoaderWithHandler;
import app.presentation.CountdownFormatter;

public final class StateFactory implements kf.d_2 {
    public final vg.a_2<CountdownFormatter> settingsProvider;
    public final vg.a_2<PlayerDataLoaderWithHandler> configProvider;
    public final vg.a_2<ContentUseCase> storeProvider;

    /**
     * The third argument is a StoreFactory, and it is stored as the PlayerDataLoaderWithHandler provider.
     */
    public StateFactory(vg.a_2 settingsProvider, vg.a_2 storeProvider, StoreFactory configProvider) {
        super();
        // The first two providers arrive raw-typed, so their element types are only checked by the
        // casts when get() assigns their results, where a mismatch throws ClassCastException.
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        // All three providers are queried again on every call, in formatter, use case, loader
        // order.
        CountdownFormatter formatter = this.settingsProvider.get();
        ContentUseCase contentUseCase = this.storeProvider.get();
        PlayerDataLoaderWithHandler dataLoader = this.configProvider.get();
        return new CountdownViewModel(formatter, contentUseCase, dataLoader);
    }
}
