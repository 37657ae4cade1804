/*
 * View binding for a layout whose only bound view is its root. inflate() builds the view tree and
 * wraps it, and getRoot() hands that same view back.
 */
package no.amedia.direktesport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.amedia.direktesport.R;

/**
 * Binding for the login progress dialog (authui_fragment_login_progress): only its root, the
 * progress shown while the login runs.
 */
public final class AuthuiFragmentLoginProgressBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private AuthuiFragmentLoginProgressBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthuiFragmentLoginProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the parent's layout params apply without adding
        // the view yet; the add happens below. With attachToParent true, parent must not be null,
        // or addView throws.
        View root = inflater.inflate(R.layout.authui_fragment_login_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AuthuiFragmentLoginProgressBinding(root);
    }
}
