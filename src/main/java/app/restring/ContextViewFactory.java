/*
 * Builds a new ResourceStringProvider on every get call, wrapping whatever Context the supplied
 * provider returns at that moment.
 */
package app.restring;

import android.content.Context;

public final class ContextViewFactory implements kf.d_2 {

    public final vg.a_2<Context> contextProvider;

    public ContextViewFactory(vg.a_2<Context> contextProvider) {
        super();
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Object context = this.contextProvider.get();
        return new ResourceStringProvider(((Context) context));
    }
}
