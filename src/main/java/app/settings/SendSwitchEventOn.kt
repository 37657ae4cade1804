/*
 * Pushes Visible(true) into the shared settings state relay on every call, whatever the switch
 * value.
 */
package app.settings

import app.content5.VisibilityState

class SendSwitchEventOn(private val viewModel: SettingsViewModel) : Function1<Boolean, Unit> {
    override fun invoke(isSwitchChecked: Boolean) {
        viewModel.settingsStateUseCase.settingsState.accept(VisibilityState.Visible(true))
    }
}
