/*
 * Forwards an integer value to the view model as a SelectionQualityAction, but only when fromUser
 * is false.
 */
package app.settings

import app.settings.SettingsAction.SelectionQualityAction

class NotifyIntegerChangeListener(private val fragment: SettingsFragment) : Function2<Boolean, Int, Unit> {
    override fun invoke(fromUser: Boolean, value: Int) {
        if (!fromUser) fragment.viewModel.onUserEvent(SelectionQualityAction(value))
    }
}
