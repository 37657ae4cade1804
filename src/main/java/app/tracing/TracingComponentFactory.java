package app.tracing;

import android.os.Trace;

import hc.e_2;
import hc.v_2;

/**
 * Wraps the factory of a named component so that its creation runs inside a trace section.
 */
public final class TracingComponentFactory implements e_2 {
    public final String traceName;
    public final hc.b_2 component;

    public TracingComponentFactory(String traceName, hc.b_2 component) {
        this.traceName = traceName;
        this.component = component;
    }

    /**
     * Creates the component through its original factory inside a trace section named after the
     * component.
     */
    @Override
    public final Object f(v_2 container) {
        String name = traceName;
        hc.b_2 component = this.component;
        try {
            Trace.beginSection(name);
            return component.f.f(container);
        } finally {
            // Runs in finally, so the section is closed even when creation throws.
            Trace.endSection();
        }
    }
}
