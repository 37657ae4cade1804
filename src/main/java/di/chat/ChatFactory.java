package di.chat;

public final class ChatFactory implements kf.d_2 {
    public final vg.a_2<TrackingSession> dataSourceProvider;
    public final vg.a_2<kotlinx.coroutines.CoroutineScope> historyProvider;

    @Override
    public Object get() {
        // The session provider itself is passed on, not a resolved instance
        return new TrackingSumoServiceProvider(this.historyProvider.get(), this.dataSourceProvider);
    }

    /**
     * The data source is a ChatHistoryFactory, so each resolution builds a fresh TrackingSession.
     */
    public ChatFactory(vg.a_2 provider, ChatHistoryFactory provider2) {
        this.historyProvider = provider;
        this.dataSourceProvider = provider2;
    }
}
