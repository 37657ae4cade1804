package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * The dialog host screen: one full-size frame, with id content, that the hosted fragment is
 * added to.
 */
public final class FragmentDialogHostBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    private FragmentDialogHostBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /** Builds the frame with the parent's layout params; it is not attached to parent. */
    @NonNull
    public static FragmentDialogHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(de.ixravan.mobile.R.id.content);
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new FragmentDialogHostBinding(root);
    }
}
