/*
 * Handles checked-state changes of the parental control row by first checking that the change came
 * from the user, then flipping the switch and reporting the result. Turning parental control on is
 * sent to the settings view model at once. Turning it off first shows a confirmation dialog built
 * from the alert_dialog layout, and only that dialog's confirm button sends the change.
 */
package app.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import no.amedia.direktesport.R;
import settingsbinding.ParentalControlBinding;

public final class ParentalControlListener implements CompoundButton.OnCheckedChangeListener {
    public final ParentalControlBinding binding;
    public final SettingsFragment fragment;

    public ParentalControlListener(ParentalControlBinding bindings, SettingsFragment settingsFragment) {
        this.binding = bindings;
        this.fragment = settingsFragment;
    }

    // Only user-driven changes (press or accessibility focus) toggle the switch; turning it off asks for confirmation first.
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        boolean isPressed = this.binding.rowView.isPressed();
        ParentalControlBinding parentalControlBinding = this.binding;
        int i = 1;
        // i becomes 1 when either the row or the switch is pressed, and 0 otherwise. For example,
        // a setChecked call from code with nothing pressed gives 0.
        if (!isPressed && !parentalControlBinding.toggleSwitch.isPressed()) {
            i = 0;
        }
        ParentalControlBinding parentalControlBinding2 = this.binding;
        int isAccessibilityFocused = parentalControlBinding2.toggleSwitch.isAccessibilityFocused() || parentalControlBinding2.rowView.isAccessibilityFocused() ? 1 : 0;
        // Without a press or accessibility focus the method does nothing, so a state set from code
        // raises no event and no dialog.
        if (i != 0 || isAccessibilityFocused != 0) {
            SettingsFragment settingsFragment = this.fragment;
            // The switch is flipped here explicitly, and its new checked state, not the z
            // argument, decides which branch runs.
            parentalControlBinding.toggleSwitch.toggle();
            if (parentalControlBinding.toggleSwitch.isChecked()) {
                SettingsFragment settingsFragment2 = this.fragment;
                settingsFragment2.getViewModel().onUserEvent(new SettingsAction.SwitchParentalAction(true));
                return;
            }
            // The dialog view is inflated with the fragment's host context, but the dialog is
            // built with requireContext(), which throws IllegalStateException if the fragment is
            // not attached.
            View inflate = View.inflate(settingsFragment.getHostContext(), R.layout.alert_dialog, null);
            TextView textView = (TextView) inflate.findViewById(R.id.text_title);
            TextView textView2 = (TextView) inflate.findViewById(R.id.text_message);
            Button button = (Button) inflate.findViewById(R.id.btn_first);
            Button button2 = (Button) inflate.findViewById(R.id.btn_second);
            textView.setText(settingsFragment.getString(R.string.parental_control_title));
            textView2.setText(R.string.dialog_enable_parental_control_message);
            button.setText(R.string.dialog_enable_parental_control_confirm);
            button2.setText(R.string.dialog_enable_parental_control_cancel);
            Dialog create = new AlertDialog.Builder(settingsFragment.requireContext(), R.style.AppDialogTheme_NoTitle).setView(inflate).create();
            // Confirm dismisses the dialog before sending SwitchParentalAction(false). Cancel only
            // dismisses, so the view model gets no event while the switch keeps its toggled,
            // unchecked state.
            button.setOnClickListener(view -> {
                create.dismiss();
                settingsFragment.getViewModel().onUserEvent(new SettingsAction.SwitchParentalAction(false));
            });
            button2.setOnClickListener(view -> create.dismiss());
            create.show();
        }
    }
}
