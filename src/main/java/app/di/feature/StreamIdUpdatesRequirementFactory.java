/*
 * Creates a StreamIdUpdatesRequirement from a StateHolder fetched on each get() call. The
 * no-argument constructor binds the shared StateHolderFactory holder instance, so no state holder
 * provider is injected.
 */
package app.di.feature;

import dagger.internal.Factory;
import javax.inject.Provider;
import welmerix.StateHolder;
import welmerix.StateHolderFactory;

public final class StreamIdUpdatesRequirementFactory implements Factory {

    public final Provider<StateHolder> stateHolderProvider;

    public StreamIdUpdatesRequirementFactory() {
        this.stateHolderProvider = StateHolderFactory.Holder.INSTANCE;
    }

    @Override
    public Object get() {
        StateHolder stateHolder = this.stateHolderProvider.get();
        return new StreamIdUpdatesRequirement(stateHolder);
    }
}
