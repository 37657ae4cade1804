/*
 * Binds the live screen's layout: inflate() builds the view tree and passes it to bind(). bind()
 * looks up three child views in turn and either returns the binding or throws, naming the first
 * view it could not find. The constructor is private, so every instance comes through bind().
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;

/**
 * Views of R.layout.fragment_live: the channel list, and the loading overlay with its spinner.
 */
public final class FragmentLiveBinding implements ViewBinding {
    @NonNull
    public final ViewGroup root;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final View progressRefreshContainer;

    @NonNull
    public final RecyclerView recycler;

    private FragmentLiveBinding(@NonNull ViewGroup root, @NonNull ProgressBar loadingView,
            @NonNull View progressRefreshContainer, @NonNull RecyclerView recycler) {
        this.root = root;
        this.loadingView = loadingView;
        this.progressRefreshContainer = progressRefreshContainer;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, with the parent only supplying layout params; attaching is
        // done separately just below when asked.
        View root = inflater.inflate(R.layout.fragment_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first missing view of the layout. */
    @NonNull
    public static FragmentLiveBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id that failed.
        int id;
        // Labeled block: any missing view breaks out past the return and falls through to the
        // throw.
        missingId: {
            id = R.id.loading_view;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.progress_refresh_container;
            View progressRefreshContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressRefreshContainer == null) {
                break missingId;
            }
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            return new FragmentLiveBinding((ViewGroup) rootView, loadingView, progressRefreshContainer, recycler);
        }
        // getResourceName gives the full name in package:type/entry form, so the message says
        // which layout id is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
