/*
 * Mirrors whether a lifecycle owner is started into a shared State flag: ON_START sets started,
 * ON_STOP clears it, and every other event leaves it unchanged.
 */
package app.lifecycle.visibility;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StartStopObserver implements LifecycleEventObserver {
    public final State state;

    public StartStopObserver(State state) {
        this.state = state;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        State state = this.state;
        // Throws at once if the observer was built with a null State.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "this$0");
        if (event == Lifecycle.Event.ON_START) {
            state.started = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            state.started = false;
        }
    }
}
