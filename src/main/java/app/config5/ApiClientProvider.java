package app.config5;

import cast.internal.NullableSerializers;
import di.Factory;
import kotlinx.coroutines.CoroutineScope;

/**
 * Provides a scope built from the job of [NullableSerializers] combined with a context element.
 */
public final class ApiClientProvider implements Factory<CoroutineScope> {

    /** {@inheritDoc} */
    @Override
    public CoroutineScope get() {
        // The job handle is read on every get call; this factory stores no scope.
        kotlinx.coroutines.CompletableJob scopedCache = NullableSerializers.getJobHandle();

        // Read only for the class initialization it triggers
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // The result is not kept, so each get call repeats this construction.
        Object ioScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(scopedCache.plus(kotlinx.coroutines.Dispatchers.getMain()));
        return (CoroutineScope) ioScope;
    }

    /** Holds the singleton instance, initialized on first access. */
    public static final class SingletonHolder {
        /**
         * This instance is created only when SingletonHolder is first used.
         */
        public static final ApiClientProvider INSTANCE = new ApiClientProvider();
    }
}
