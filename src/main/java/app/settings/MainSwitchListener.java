/*
 * Forwards every checked-state change to the settings view model as a SwitchBingeWatchingAction
 * holding the new state. The button argument is ignored, so one instance can serve any switch.
 */
package app.settings;

import android.widget.CompoundButton;

public final class MainSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;

    public MainSwitchListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean switchOn) {
        SettingsFragment settingsFragment = this.fragment;
        SettingsFragment.Companion companion = SettingsFragment.Companion;
        settingsFragment.getViewModel().onUserEvent(new SettingsAction.SwitchBingeWatchingAction(switchOn));
    }
}
