package app.config5;

import cast.internal.NullableSerializers;
import di.Factory;
import kotlinx.coroutines.CoroutineScope;

/**
 * Provides a scope built from the job of [NullableSerializers] combined with a dispatcher.
 */
public final class ApiProvider implements Factory<CoroutineScope> {

    /** {@inheritDoc} */
    @Override
    public CoroutineScope get() {
        // The job handle is read on each get call; no scope is stored.
        kotlinx.coroutines.CompletableJob scopedApi = NullableSerializers.getJobHandle();
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();

        // Combine the job with the dispatcher
        Object ioScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(
                scopedApi.plus(dispatcher));
        // Nothing is cached, so every get call builds this value again.
        return (CoroutineScope) ioScope;
    }

    /** Holds the singleton instance, initialized on first access. */
    public static final class SingletonHolder {
        /**
         * This instance is created only when SingletonHolder is first used.
         */
        public static final ApiProvider INSTANCE = new ApiProvider();
    }
}
