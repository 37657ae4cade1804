package app.navigation3;

import androidx.fragment.app.FragmentActivity;

/**
 * Creates a PipSupportProvider for a given FragmentActivity, paired with the component captured at
 * construction; each createRoute call builds a new one.
 */
public final class PipComponentFactory implements FragmentRouter {
    public final PipComponent component;

    public PipComponentFactory(PipComponent pipComponent) {
        component = pipComponent;
    }

    @Override
    public final PipSupportProvider createRoute(FragmentActivity fragmentManager) {
        return new PipSupportProvider(component, fragmentManager);
    }
}
