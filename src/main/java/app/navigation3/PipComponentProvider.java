package app.navigation3;

import vg.a_2;

/**
 * Yields a new PipComponentFactory on each get(), always bound to the same PipComponent through
 * its self field.
 */
public final class PipComponentProvider implements a_2<FragmentRouter> {
    public final PipComponent component;

    public PipComponentProvider(PipComponent pipComponent) {
        component = pipComponent;
    }

    @Override
    public final FragmentRouter get() {
        return new PipComponentFactory(component.self);
    }
}
