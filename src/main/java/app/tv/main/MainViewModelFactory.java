/*
 * Creates a new TvKeyEventViewModel on each get() call from the current values of two providers,
 * given as the ModelSource and StoreFactory to the constructor.
 */
package app.tv.main;

import app.factories2.PlayerDataLoaderWithHandler;
import app.factories2.StoreFactory;
import live2.LiveControllerContract;
import live2.ModelSource;

public final class MainViewModelFactory implements kf.d_2 {
    public final vg.a_2<LiveControllerContract> firstProvider;
    public final vg.a_2<PlayerDataLoaderWithHandler> secondProvider;

    public MainViewModelFactory(ModelSource modelSource, StoreFactory storeFactory) {
        this.firstProvider = modelSource;
        this.secondProvider = storeFactory;
    }

    @Override
    public Object get() {
        // Nothing is cached, so every call asks both providers again.
        return new TvKeyEventViewModel(
                this.firstProvider.get(),
                this.secondProvider.get()
        );
    }
}
