/*
 * Builds the subscription screen's views in code: inflate makes a FrameLayout root that fills its
 * parent, puts a single RecyclerView inside it, and wraps both in this binding. Callers keep the
 * binding and use listTvods for the list and getRoot for the frame.
 */
package subscription.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The subscription screen: a full-size frame holding the horizontal list of rentals (TVODs).
 */
public final class FragmentSubscriptionBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final RecyclerView listTvods;

    private FragmentSubscriptionBinding(@NonNull FrameLayout root, @NonNull RecyclerView listTvods) {
        this.root = root;
        this.listTvods = listTvods;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /** Builds the views; attaches the root to parent only when attachToParent is set. */
    @NonNull
    public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Only the inflater's context is used and no layout resource is read, so both views get
        // their sizes from the params set here.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RecyclerView list = new RecyclerView(inflater.getContext());
        // The list spans the full width but is only as tall as its rows, so a short list leaves
        // empty frame below it.
        root.addView(list, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With a null parent the root stays detached, even when attachToParent is true.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new FragmentSubscriptionBinding(root, list);
    }
}
