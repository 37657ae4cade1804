package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.amedia.direktesport.R;

/**
 * Holds the navigation dialog layout (navigation_dialog), whose content container takes the
 * dialog's fragment.
 */
public final class NavigationDialogBinding implements ViewBinding {
    @NonNull
    public final View root;

    private NavigationDialogBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates the layout without attaching it to parent. */
    @NonNull
    public static NavigationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return new NavigationDialogBinding(inflater.inflate(R.layout.navigation_dialog, parent, false));
    }
}
