/*
 * Creates a new y6.l_2 on every get call, from a fresh b6.f and a q7.p_2.a_2 built over the stored
 * context, so no instance is shared between calls.
 */
package app.dispatch2;

import android.content.Context;

public final class PlayerProvider implements ub.l_2 {
    public final Context context;

    @Override
    public final Object get() {
        b6.f config = new b6.f();
        q7.p_2.a_2 factory = new q7.p_2.a_2(context);
        return new y6.l_2(factory, config);
    }

    public PlayerProvider(Context context) {
        this.context = context;
    }
}
