package app.authui.edit

import android.app.DatePickerDialog
import android.view.View
import java.time.LocalDate
import no.amedia.direktesport.R
import no.tv2.android.lib.commontoolkit.extensions.hideKeyboard
import no.tv2.android.lib.commontoolkit.extensions.showInputError

/**
 * Opens the date picker for the date of birth of the user edit form, starting at the date the
 * view model holds. The picked date comes back through the fragment's onDateSet.
 */
class UserEditClickListener(private val fragment: UserEditFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.activity?.hideKeyboard()
        fragment.binding!!.authuiUserEditEditBirthday.showInputError("")
        // Nothing opens when the fragment has no context.
        val context = fragment.context ?: return
        val initialDate: LocalDate = fragment.userEditViewModel.getDateOfBirth()
        // DatePickerDialog takes zero-based months, so September (monthValue 9) is passed as 8.
        val datePickerDialog = DatePickerDialog(
            context,
            R.style.Theme_Sumo_Dialog_Calendar,
            fragment,
            initialDate.year,
            initialDate.monthValue - 1,
            initialDate.dayOfMonth,
        )
        datePickerDialog.show()
        // Any failure here, such as an empty touchables list, is ignored so the dialog stays open.
        try {
            datePickerDialog.datePicker.touchables[0].performClick()
        } catch (_: Exception) {
        }
    }
}
