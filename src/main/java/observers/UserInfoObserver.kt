package observers

import androidx.lifecycle.Observer
import app.authui.edit.UserEditFragment
import no.tv2.android.lib.sdk.session.entities.UserGender
import no.tv2.android.lib.sdk.session.entities.UserInfo

/**
 * Fills the user edit form with the loaded user: the text fields, the date of birth (when the
 * user has one) and the gender button. Needs the fragment's view, since the binding is read
 * with !!.
 */
class UserInfoObserver(private val fragment: UserEditFragment) : Observer<UserInfo> {

    override fun onChanged(value: UserInfo) {
        val binding = fragment.binding!!
        binding.authuiUserEditEditEmail.editText?.setText(value.email)
        binding.authuiUserEditEditFirstName.editText?.setText(value.firstName)
        binding.authuiUserEditEditLastName.editText?.setText(value.lastName)
        binding.authuiUserEditEditMobileNumber.editText?.setText(value.mobileNumber)
        // showBirthday also hands the date to the view model, so a save keeps it.
        value.dateOfBirth?.let { fragment.showBirthday(it) }
        // Checking a button passes the gender on through the group's listener; an unknown
        // gender leaves the group as it is.
        when (value.gender) {
            UserGender.MALE -> binding.authuiUserEditGroupGender.check(binding.authuiUserEditGenderMale.id)
            UserGender.FEMALE -> binding.authuiUserEditGroupGender.check(binding.authuiUserEditGenderFemale.id)
            UserGender.NON_BINARY -> binding.authuiUserEditGroupGender.check(binding.authuiUserEditGenderOther.id)
            UserGender.UNKNOWN -> {}
        }
    }
}
