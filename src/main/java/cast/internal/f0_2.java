package cast.internal;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Makes state holders (obfuscated form of the flow library's MutableStateFlow factory).
 */
public final class f0_2 {

    private f0_2() {
    }

    /** A state holder starting at value. */
    public static <T> MutableStateFlow<T> b(T value) {
        return StateFlowKt.MutableStateFlow(value);
    }
}
