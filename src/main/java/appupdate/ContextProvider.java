/*
 * Provider that, on each zza call, reads the holder's current value as a Context, passes it to
 * androidx.activity.m_2.S and returns it.
 */
package appupdate;

import android.content.Context;

import qb.u_2;

/**
 * Fornece o contexto guardado no ValueHolder
 */
public final class ContextProvider implements u_2 {
    public final ValueHolder holder;

    public ContextProvider(ValueHolder valueHolder) {
        this.holder = valueHolder;
    }

    @Override
    public final Object zza() {
        Context applicationContext = (Context) this.holder.value;
        androidx.activity.m_2.S(applicationContext);
        return applicationContext;
    }
}
