/*
 * Long-press handler that sends OpenPrivacyAction to the settings view model of the fragment it
 * was built with.
 */
package app.settings;

import android.view.View;

public final class ResetLongClickListener implements View.OnLongClickListener {
    public final SettingsFragment fragment;

    public ResetLongClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        SettingsFragment settingsFragment = this.fragment;
        SettingsFragment.Companion companion = SettingsFragment.Companion;
        settingsFragment.getViewModel().onUserEvent(SettingsAction.OpenPrivacyAction.INSTANCE);
        // Returning true marks the long click as consumed, so Android does not also deliver a
        // regular click for this press.
        return true;
    }
}
