/*
 * Returns the CategoriesFragment held by the kf.e_2 passed in, typed as a plain Fragment. Each get
 * simply yields whatever that source supplies.
 */
package fragment;

import androidx.fragment.app.Fragment;

public final class FragmentFactory
        implements kf.d_2<Fragment> {
    public final sd.b_2 host;
    public final vg.a_2<CategoriesFragment> fragmentProvider;

    public FragmentFactory(sd.b_2 host, kf.e_2 fragmentInstance) {
        this.host = host;
        this.fragmentProvider = fragmentInstance;
    }

    @Override
    public final Fragment get() {
        CategoriesFragment fragment = this.fragmentProvider.get();
        return fragment;
    }
}
