/*
 * Click handler for settings rows whose effect depends on the action code given at construction.
 * Code 0 sends OpenTermsAction to the fragment's view model, and any other code asks the
 * fragment's navigation controller to show login.
 */
package app.settings;

import android.view.View;

import app.controllers.NavigationController;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Fixed per instance. Only 0 is tested, so every other value, negatives included, takes the
     * login branch.
     */
    public final int action;
    public final SettingsFragment fragment;

    public NavigationClickListener(SettingsFragment settingsFragment, int i) {
        this.action = i;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch(action) {
            case 0:
                SettingsFragment settingsFragment = this.fragment;
                SettingsFragment.Companion companion = SettingsFragment.Companion;
                settingsFragment.getViewModel().onUserEvent(SettingsAction.OpenTermsAction.INSTANCE);
                return;
            default:
                SettingsFragment settingsFragment2 = this.fragment;
                SettingsFragment.Companion companion2 = SettingsFragment.Companion;
                // Goes straight to navigation instead of through the view model, so the view model
                // gets no event for this branch.
                NavigationController navigationController = settingsFragment2.navigationController;
                navigationController.showLogin();
                return;
        }
    }

}
