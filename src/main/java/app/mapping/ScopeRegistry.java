package app.mapping;

import androidx.lifecycle.MutableLiveData;
import app.factories2.DependencyBundle;
import app.factories2.PlayerDataLoader;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Turns a {@link DependencyBundle} into the one {@link ItemMapper} of a component: each map()
 * builds a {@link PlayerDataLoader} from the bundle's providers, resolved at that moment, whose
 * loading flag writes into the state flow the caller passed.
 */
public final class ScopeRegistry {

    private ScopeRegistry() {
    }

    public static kf.e_2<ItemMapper> create(DependencyBundle bundle) {
        return kf.e_2.a(loadingState -> new PlayerDataLoader(
                bundle.fileProvider.get(),
                bundle.typeProvider.get(),
                bundle.parserProvider.get(),
                bundle.sourceProvider.get(),
                bundle.statusProvider.get(),
                bundle.logProvider.get(),
                bundle.listProvider.get(),
                bundle.holderProvider.get(),
                bundle.pathProvider.get(),
                kf.c_2.a(bundle.timeProvider),
                new FlowFlag(loadingState)));
    }

    /** The loader sets its flag from any thread, so the value goes straight to the flow. */
    private static final class FlowFlag extends MutableLiveData<Boolean> {
        private final MutableStateFlow<Boolean> flow;

        FlowFlag(MutableStateFlow<Boolean> flow) {
            this.flow = flow;
        }

        @Override
        public void setValue(Boolean value) {
            flow.setValue(value);
        }
    }
}
