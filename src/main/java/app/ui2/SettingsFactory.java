/*
 * Creates a ProgressLoggerFactory on each get() from a ContentMapper, dispatchers and an
 * elapsed-time source, the last taken from the shared SimpleProviderFactory singleton rather than
 * a constructor argument.
 */
package app.ui2;

import app.context2.ElapsedTimeKt;
import app.context2.SimpleProviderFactory;
import app.coroutines.AppCoroutineDispatchers;
import playback.mapping.ContentMapper;

public final class SettingsFactory implements kf.d_2 {
    public final vg.a_2<AppCoroutineDispatchers> repositoryProvider;
    public final vg.a_2<ContentMapper> storeProvider;
    public final vg.a_2<ElapsedTimeKt> sessionProvider;

    public SettingsFactory(kf.e_2 timeProvider, vg.a_2 dispatchersProvider) {
        super();
        SimpleProviderFactory elapsedTimeFactory = SimpleProviderFactory.SingletonHolder.INSTANCE;
        // The first argument, despite being named timeProvider, supplies the ContentMapper; the
        // second supplies the dispatchers.
        storeProvider = timeProvider;
        repositoryProvider = dispatchersProvider;
        this.sessionProvider = elapsedTimeFactory;
    }

    @Override
    public Object get() {
        ContentMapper contentMapper = storeProvider.get();
        AppCoroutineDispatchers dispatchers = this.repositoryProvider.get();
        ElapsedTimeKt elapsedTime = sessionProvider.get();
        return new ProgressLoggerFactory(contentMapper, dispatchers, elapsedTime);
    }
}
