/*
 * A Callable whose call() returns Boolean.TRUE on every invocation, with no state and no side
 * effects.
 */
package app.settings;

import java.util.concurrent.Callable;

public final class TrueCallable implements Callable {
    @Override
    public final Object call() {
        return Boolean.TRUE;
    }
}
