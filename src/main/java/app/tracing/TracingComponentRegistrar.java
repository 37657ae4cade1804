/*
 * Rewrites a registrar's component list so that creating each named component runs inside an
 * Android trace section. Components whose a field is null pass through unchanged. Order is kept,
 * and the result is a new list rather than the registrar's own.
 */
package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import hc.f;

import java.util.ArrayList;
import java.util.List;

public final class TracingComponentRegistrar implements f {
    @Override
    public final List<hc.b_2<?>> a(ComponentRegistrar componentRegistrar) {
        List<hc.b_2<?>> components = componentRegistrar.getComponents();
        ArrayList arrayList = new ArrayList();
        for (hc.b_2<?> component : components) {
            String str = component.a;
            if (str != null) {
                // Named components get a copy whose factory is traced
                TracingComponentFactory tracingComponentFactory = new TracingComponentFactory(str, component);
                // Every field except the factory slot is copied across. The wrapper still calls
                // the original component's factory, so creation behaviour is unchanged apart from
                // tracing.
                component = new hc.b_2<>(str, component.b, component.c, component.d, component.e, tracingComponentFactory, component.g);
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
