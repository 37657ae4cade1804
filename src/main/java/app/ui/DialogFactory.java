package app.ui;

import androidx.fragment.app.Fragment;
import di.Factory;
import javax.inject.Provider;

/**
 * Gives the activity hosting the injected fragment, which the components hand to the dialog and
 * error helpers. The fragment is read from the provider on every get(), so it must be attached by
 * then. The module argument only ties the binding to its component.
 */
public final class DialogFactory implements Factory {
    public final Object module;
    public final Provider<? extends Fragment> fragmentProvider;

    public DialogFactory(Object module, Provider<? extends Fragment> fragmentProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public Object get() {
        return fragmentProvider.get().requireActivity();
    }
}
