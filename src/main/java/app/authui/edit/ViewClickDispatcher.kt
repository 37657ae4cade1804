/*
 * Routes a click to one of several screens and views using a single listener class: the integer
 * kind chooses the branch, and target is cast to the type that branch expects. A mismatched kind
 * and target pair throws ClassCastException when clicked. Each branch either calls a view model or
 * handler on the target, or changes the target's own views.
 */
package app.authui.edit

import android.app.DatePickerDialog
import android.view.View
import app.playback4.SlidesFragment
import app.di13.ProfilesManagementFragment
import app.di13.TvProfileEditFragment
import app.tv.settings.SettingsFragment
import app.tv.settings.SettingsViewModel
import app.window.signal.SuspendSignal
import syvavel.SyvaVelClicked
import no.amedia.direktesport.R
import no.tv2.android.lib.commontoolkit.extensions.hideKeyboard
import no.tv2.android.lib.commontoolkit.extensions.showInputError
import no.tv2.android.phone.cast.ExpandedControlsActivity
import no.tv2.android.phone.ui.customview.ConfigLoadingView
import no.tv2.android.player.base.ui.creator.features.PlayerSportsParticipantsCreator
import no.tv2.android.player.tv.ui.creator.features.syvavel.TvPlayerSyvaVelView
import parentalcontrol.ParentalControlFragment
import participants.ParticipantSelection
import participants.SportsParticipantsState
import profileedit.ProfileEditSelection
import ui.confirm.ConfirmDialogFragment
import java.time.LocalDate

class ViewClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val ufrag = target as UserEditFragment
                ufrag.activity?.hideKeyboard()
                ufrag.binding.authuiUserEditEditBirthday.showInputError("")
                ufrag.context?.let {
                    // With no stored date of birth, the picker opens on a fixed fallback date.
                    val initialDate = ufrag.userEditViewModel.dateOfBirth ?: LocalDate.of(0x7c8, 9, 5)
                    val datePickerDialog = DatePickerDialog(
                        it,
                        R.style.Theme_Sumo_Dialog_Calendar,
                        ufrag,
                        initialDate.year,
                        initialDate.monthValue - 1,
                        initialDate.dayOfMonth,
                    )
                    datePickerDialog.show()
                    // Clicks the first touchable view in the shown picker; any exception, such as
                    // an empty touchables list, is swallowed so the open dialog is unaffected.
                    try {
                        val child2 = datePickerDialog.datePicker.touchables[0]
                        child2.performClick()
                    } catch (_: Exception) {
                    }
                }
            }
            1 -> {
                val fragment = target as ParentalControlFragment
                fragment.parentalControlViewModel.onActionClicked()
            }
            2 -> (target as SlidesFragment).dismiss()
            3 -> (target as ExpandedControlsActivity).controller.onButtonClicked()
            4 -> (target as ConfigLoadingView).listener?.onActionClick()
            5 -> {
                val holder = target as PlayerSportsParticipantsCreator.SportsParticipantView
                // This branch requires the state to be Show. The branch sets it to Hidden below,
                // so a second click before the state is set back to Show would fail this cast.
                val show = holder.state as SportsParticipantsState.Show
                holder.eventHandler.invoke(
                    ParticipantSelection.Participant(
                        show.participantName1,
                        show.participantId1
                    )
                )
                holder.hide()
                // The countdown is reset to 10 and the state marked Hidden only after the handler
                // has received the first participant.
                holder.countdown = 10
                holder.state = SportsParticipantsState.Hidden
            }
            6 -> (target as TvPlayerSyvaVelView).eventHandler.invoke(SyvaVelClicked)
            7 -> ((target as SettingsFragment).viewModel as SettingsViewModel).navigationController.navigate()
            8 -> {
                val dialog = target as ConfirmDialogFragment
                // The signal is emitted before the dialog is dismissed.
                SuspendSignal.emit(true)
                dialog.dismiss()
            }
            9 -> {
                // Here target is any function taking a View, and it receives the clicked view.
                val function = target as (View) -> Unit
                function.invoke(view)
            }
            10 -> (target as TvProfileEditFragment).viewModel.select(ProfileEditSelection.NoSelection)
            else -> {
                // Every kind outside 0 to 10 lands here. The switch is flipped and the view model
                // is given the same new value, so unchecked becomes checked and update(true) is
                // called.
                val frag = target as ProfilesManagementFragment
                val checked = !frag.rememberSelectionSwitch.isChecked
                frag.rememberSelectionSwitch.isChecked = checked
                frag.viewModel.rememberSelection.update(checked)
            }
        }
    }
}
