package app.settings.binding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * The views of one on/off row of the settings screen: the row, its switch and the line under
 * the title that says the current state. A click on the row toggles the switch.
 */
public final class SettingsToggleBinding {
    public final View rowView;
    public final CompoundButton switchView;
    public final TextView subtitleView;

    public SettingsToggleBinding(View rowView, CompoundButton switchView, TextView subtitleView) {
        this.rowView = rowView;
        this.switchView = switchView;
        this.subtitleView = subtitleView;
    }

    /** Binds the row with the given view ids inside root. */
    public static SettingsToggleBinding bind(View root, int rowId, int switchId, int subtitleId) {
        return new SettingsToggleBinding(
                root.findViewById(rowId),
                root.findViewById(switchId),
                root.findViewById(subtitleId));
    }
}
