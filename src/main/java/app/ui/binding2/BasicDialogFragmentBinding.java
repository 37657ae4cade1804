/*
 * Inflates the basic_dialog_fragment layout and wraps its root FrameLayout in a binding whose
 * getRoot returns that same view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.amedia.direktesport.R;

import androidx.viewbinding.ViewBinding;

public final class BasicDialogFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    public BasicDialogFragmentBinding(@NonNull FrameLayout frameLayout) {
        this.root = frameLayout;
    }

    @NonNull
    public static BasicDialogFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // attachToRoot is false, so viewGroup, which may be null, only supplies layout parameters,
        // and the caller must add the returned root to a parent itself.
        View rootView = layoutInflater.inflate(R.layout.basic_dialog_fragment, viewGroup, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            // The cast requires the layout's root element to be a FrameLayout; any other root type
            // throws ClassCastException here.
            return new BasicDialogFragmentBinding((FrameLayout) rootView);
        }
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
