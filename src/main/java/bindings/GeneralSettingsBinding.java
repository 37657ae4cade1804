package bindings;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a general settings row: the row itself and its on/off switch.
 */
public final class GeneralSettingsBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final CompoundButton switchView;

    public GeneralSettingsBinding(@NonNull View root, @NonNull CompoundButton switchView) {
        this.root = root;
        this.switchView = switchView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
