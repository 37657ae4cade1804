/*
 * Builds a PlayerViewModel on each get() from six resolved values and one unresolved provider.
 * Library access, dispatchers, elapsed time, the login store, the item mapper and the downloads
 * controller are fetched from providers. The AppComponent.Factory provider is passed through as
 * is. The elapsed-time provider is not a constructor argument; it is fixed to the shared
 * SimpleProviderFactory singleton.
 */
package app.player.replay;

import app.context2.ElapsedTimeKt;
import app.context2.SimpleProviderFactory;
import app.controllers.SilentLoginStore;
import app.coroutines.AppCoroutineDispatchers;
import app.data.SdkLibraryAccess;
import app.di7.AppComponent;
import app.downloads.DownloadsController;
import app.mapping.ItemMapper;

public final class ViewModelFactory implements kf.d_2 {
    public final vg.a_2<SdkLibraryAccess> sessionProvider;
    public final vg.a_2<AppCoroutineDispatchers> storeProvider;
    public final vg.a_2<ElapsedTimeKt> configProvider;
    public final vg.a_2<SilentLoginStore> modelProvider;
    public final vg.a_2<ItemMapper> listenerProvider;
    public final vg.a_2<AppComponent.Factory> sourceProvider;
    public final vg.a_2<DownloadsController> downloadsProvider;

    public ViewModelFactory(vg.a_2 sessionProvider, vg.a_2 storeProvider, vg.a_2 modelProvider, kf.e_2 listenerProvider, vg.a_2 sourceProvider, vg.a_2<DownloadsController> downloadsProvider) {
        super();
        // Because the elapsed-time source is taken from this singleton, callers cannot substitute
        // it through the constructor.
        SimpleProviderFactory elapsedTimeFactory = SimpleProviderFactory.SingletonHolder.INSTANCE;
        this.sessionProvider = sessionProvider;
        this.storeProvider = storeProvider;
        this.configProvider = elapsedTimeFactory;
        this.modelProvider = modelProvider;
        this.listenerProvider = listenerProvider;
        this.sourceProvider = sourceProvider;
        this.downloadsProvider = downloadsProvider;
    }

    @Override
    public Object get() {
        SdkLibraryAccess libraryAccess = this.sessionProvider.get();
        AppCoroutineDispatchers dispatchers = this.storeProvider.get();
        ElapsedTimeKt elapsedTime = this.configProvider.get();
        SilentLoginStore loginStore = this.modelProvider.get();
        ItemMapper itemMapper = this.listenerProvider.get();
        // Only this provider is handed on unresolved, leaving the view model to decide when or
        // whether to call get() on it.
        vg.a_2<AppComponent.Factory> sourceProvider = this.sourceProvider;
        // The downloads controller is fetched last, inline in the constructor call, after the
        // other five values.
        return new PlayerViewModel(libraryAccess, dispatchers, elapsedTime, loginStore, itemMapper, sourceProvider, downloadsProvider.get());
    }
}
