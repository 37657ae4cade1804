package app.content;

public final class ContentRepositoryFactory implements kf.d_2 {
    public final vg.a_2<MuxService> scopeProvider;
    public final vg.a_2<kotlinx.coroutines.CoroutineScope> viewModelProvider;

    /**
     * provider2 is a ContentHandlerFactory, whose get() builds a new MuxService on every
     * call. Each use of scopeProvider therefore yields a fresh view model.
     */
    public ContentRepositoryFactory(vg.a_2 provider, ContentHandlerFactory provider2) {
        this.viewModelProvider = provider;
        this.scopeProvider = provider2;
    }

    @Override
    public Object get() {
        kotlinx.coroutines.CoroutineScope coroutineScope = this.viewModelProvider.get();
        // The view model is handed over as a provider, not as an instance.
        vg.a_2<MuxService> factory = this.scopeProvider;
        return new MuxTrackingProvider(coroutineScope, factory);
    }
}
