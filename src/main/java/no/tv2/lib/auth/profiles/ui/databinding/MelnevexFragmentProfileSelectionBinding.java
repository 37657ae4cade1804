package no.tv2.lib.auth.profiles.ui.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;

/**
 * Holds the views of the profile choice screen (layout melnevex_fragment_profile_selection): the
 * title, the view shown when there are no profiles, and the list the profile items go into.
 */
public final class MelnevexFragmentProfileSelectionBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final ViewGroup profileList;
    @NonNull
    public final TextView titleView;

    private MelnevexFragmentProfileSelectionBinding(View root, TextView emptyView, ViewGroup profileList,
            TextView titleView) {
        this.root = root;
        this.emptyView = emptyView;
        this.profileList = profileList;
        this.titleView = titleView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Throws NullPointerException naming the first id that root lacks.
     */
    @NonNull
    public static MelnevexFragmentProfileSelectionBinding bind(@NonNull View root) {
        return new MelnevexFragmentProfileSelectionBinding(root,
                find(root, R.id.empty_view),
                find(root, R.id.profile_list),
                find(root, R.id.title_view));
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
