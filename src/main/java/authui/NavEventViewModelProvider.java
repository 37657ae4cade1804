package authui;

import app.auth.ui.AuthViewModel;
import app.di.providers2.CacheHolder;
import app.di.providers2.ProvidersFactory;
import events.EventApi;

/**
 * Builds a new AuthViewModel, the NavEventViewModel of the auth screens, on each get(). Its cache
 * of navigation events always comes from the shared ProvidersFactory instance, which is why only
 * the EventApi provider is passed in.
 */
public final class NavEventViewModelProvider implements kf.d_2 {
    public final vg.a_2<EventApi> eventApiProvider;

    public final vg.a_2<CacheHolder> cacheProvider;

    public NavEventViewModelProvider(vg.a_2 eventApiProvider) {
        ProvidersFactory cacheFactory = ProvidersFactory.Holder.instance;
        this.eventApiProvider = eventApiProvider;
        this.cacheProvider = cacheFactory;
    }

    @Override
    public Object get() {
        EventApi eventApi = this.eventApiProvider.get();
        CacheHolder cacheHolder = this.cacheProvider.get();
        return new AuthViewModel(eventApi, cacheHolder);
    }
}
