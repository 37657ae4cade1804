/*
 * Each get() call returns a fresh coroutine scope whose supervisor job runs on the IO dispatcher,
 * so a failing child does not cancel its siblings; InstanceHolder keeps one shared factory.
 */
package app.di14;

import androidx.annotation.NonNull;

import kf.d_2;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class BoundProvider implements d_2 {

    @Override
    public Object get() {
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
    }

    public static final class InstanceHolder {
        @NonNull public static final BoundProvider INSTANCE = new BoundProvider();
    }
}
