package app.authui.edit

import android.widget.RadioGroup
import no.amedia.direktesport.R
import no.tv2.android.lib.data.sumo.user.model.Gender

/**
 * Passes the gender picked in the edit form's radio group on to the view model. A cleared group
 * (no button checked) changes nothing.
 */
internal class GenderCheckedListener(private val fragment: UserEditFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val gender = when (checkedId) {
            R.id.authui_user_edit_gender_male -> Gender.MALE
            R.id.authui_user_edit_gender_female -> Gender.FEMALE
            R.id.authui_user_edit_gender_other -> Gender.NON_BINARY
            else -> return
        }
        fragment.userEditViewModel.setGender(gender)
    }
}
