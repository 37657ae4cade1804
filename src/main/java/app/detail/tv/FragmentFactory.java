/*
 * Yields the TvDetailFragment held by its provider as a plain Fragment. AppComponent builds it
 * over InstanceProvider.of of its own fragment, and both the dialog and activity providers take
 * it.
 */
package app.detail.tv;

import androidx.fragment.app.Fragment;

import detailmodule.DetailModule;
import di.Factory;
import di.InstanceProvider;
import checks.NullChecks;
import javax.inject.Provider;

public final class FragmentFactory implements Factory {
    public final DetailModule host;
    public final Provider<TvDetailFragment> fragmentProvider;

    @Override
    public Fragment get() {
        TvDetailFragment tvDetailFragment = this.fragmentProvider.get();
        // A null from the provider fails here under the label "fragment" instead of being
        // returned.
        NullChecks.checkParameter(tvDetailFragment, "fragment");
        return tvDetailFragment;
    }

    /**
     * The InstanceProvider is stored as a Provider of TvDetailFragment, so get returns whatever
     * instance it was created with.
     */
    public FragmentFactory(DetailModule hostActivity, InstanceProvider provider) {
        this.host = hostActivity;
        this.fragmentProvider = provider;
        return;
    }
}
