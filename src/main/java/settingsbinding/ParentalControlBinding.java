package settingsbinding;

import android.view.View;
import androidx.appcompat.widget.SwitchCompat;
import no.amedia.direktesport.R;

/**
 * The parental control row of the settings screen: the row itself and its on/off switch.
 */
public final class ParentalControlBinding {
    public final View rowView;
    public final SwitchCompat toggleSwitch;

    private ParentalControlBinding(View rowView, SwitchCompat toggleSwitch) {
        this.rowView = rowView;
        this.toggleSwitch = toggleSwitch;
    }

    /** Binds the parental row; its switch is found by id inside the row. */
    public static ParentalControlBinding bind(View rowView) {
        return new ParentalControlBinding(rowView, rowView.findViewById(R.id.switch_parental));
    }
}
