/*
 * Resolves a Set<Object> from its stored source on each get() and wraps it in a new
 * PlayerEventsCoordinator2.
 */
package di.collections;

import java.util.Set;

public final class SetWrapperFactory implements kf.d_2 {
    public final vg.a_2<Set<Object>> setProvider;

    @Override
    public Object get() {
        return new PlayerEventsCoordinator2(this.setProvider.get());
    }

    public SetWrapperFactory(kf.e_2 provider) {
        this.setProvider = provider;
    }
}
