package welmerix;

import dagger.internal.Factory;

public final class StateHolderFactory implements Factory<StateHolder> {

    // Shared instance of this stateless factory
    public static final class Holder {
        public static final StateHolderFactory INSTANCE = new StateHolderFactory();
    }

    @Override
    public StateHolder get() {
        // No caching: each call returns a new StateHolder.
        return new StateHolder();
    }
}
