/*
 * Pushes Visible(false) into the shared settings state relay, but only when the switch is checked;
 * unchecked calls do nothing.
 */
package app.settings

import app.content5.VisibilityState

class SendSwitchEventOff(private val viewModel: SettingsViewModel) : Function1<Boolean, Unit> {
    override fun invoke(isSwitchChecked: Boolean) {
        if (isSwitchChecked) {
            viewModel.settingsStateUseCase.settingsState.accept(VisibilityState.Visible(false))
        }
    }
}
