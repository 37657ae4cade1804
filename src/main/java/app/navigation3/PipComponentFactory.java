package app.navigation3;

import androidx.fragment.app.x_2;

public final class PipComponentFactory implements FragmentRouter {
    public final PipComponent component;

    public PipComponentFactory(PipComponent pipComponent) {
        component = pipComponent;
    }

    /**
     * Each call binds a new PipSupportProvider to the given fragment manager.
     */
    @Override
    public final PipSupportProvider createRoute(x_2 fragmentManager) {
        return new PipSupportProvider(component, fragmentManager);
    }
}
