/*
 * On every get(), resolves a coroutine scope, a ProgressLoggerFactory and a
 * PlayerTrackerProgressReporter and builds a new TrackingSession from them in that order.
 */
package di.chat;

import app.ui2.PlayerTrackerProgressReporter;
import app.ui2.ProgressLoggerFactory;
import app.ui2.SettingsFactory;

public final class ChatHistoryFactory implements kf.d_2 {
    public final vg.a_2<PlayerTrackerProgressReporter> clientProvider;
    public final vg.a_2<ProgressLoggerFactory> listenerProvider;
    public final vg.a_2<kotlinx.coroutines.CoroutineScope> storeProvider;

    @Override
    public Object get() {
        return new TrackingSession(this.storeProvider.get(), this.listenerProvider.get(), this.clientProvider.get());
    }

    /**
     * The second argument is an app.ui2.SettingsFactory stored as the ProgressLoggerFactory
     * source, so it must be assignable to that field's type.
     */
    public ChatHistoryFactory(vg.a_2 provider, SettingsFactory provider2, vg.a_2 provider3) {
        this.storeProvider = provider;
        this.listenerProvider = provider2;
        this.clientProvider = provider3;
    }
}
