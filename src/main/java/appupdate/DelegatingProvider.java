/*
 * Provider whose kind chooses how the delegate's value is returned. Kind 0 casts it to g_2 and
 * passes it through m_2.S; any other kind wraps it, as an x_2, in a new c2_2. The delegate is
 * queried on every zza call.
 */
package appupdate;

import appupdate.g_2;

import lb.c2_2;
import lb.x_2;

import qb.u_2;

/**
 * Provider that delegates to another provider, depending on its kind
 */
public final class DelegatingProvider implements u_2 {
    public final int kind;
    public final u_2 delegate;

    public DelegatingProvider(u_2 delegate, int i) {
        this.kind = i;
        this.delegate = delegate;
    }

    @Override
    public final Object zza() {
        if (this.kind != 0) {
            Object provided = this.delegate.zza();
            return new c2_2((x_2) provided);
        }
        g_2 provided = (g_2) this.delegate.zza();
        androidx.activity.m_2.S(provided);
        return provided;
    }


}
