package rh;

import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;

/**
 * The coroutine library's default delay source, used when a context's dispatcher cannot schedule
 * delays itself.
 */
public final class Dispatchers {
    public static final Delay Default = DefaultExecutorKt.getDefaultDelay();

    private Dispatchers() {
    }
}
