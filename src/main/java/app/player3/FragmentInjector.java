/*
 * Returns, on each get(), the PhoneCountdownFragment yielded by the constructor's provider;
 * PlayerComponent supplies that provider from the fragment being injected.
 */
package app.player3;

import androidx.activity.m_2;
import kf.d_2;

public final class FragmentInjector
implements d_2 {
    public final m_2 activity;
    public final vg.a_2<PhoneCountdownFragment> fragmentProvider;

    public FragmentInjector(m_2 activity, kf.e_2 fragmentProvider) {
        this.activity = activity;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public Object get() {
        PhoneCountdownFragment fragment = this.fragmentProvider.get();
        return fragment;
    }
}
