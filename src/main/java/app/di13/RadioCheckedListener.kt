package app.di13

import android.widget.RadioGroup
import no.amedia.direktesport.R
import profileedit.ProfileEditSelection

/**
 * Passes the kids-profile choice of the TV profile editor to its view model: the yes button
 * selects a kids profile, anything else (including a cleared group) does not.
 */
class RadioCheckedListener(private val fragment: TvProfileEditFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        fragment.viewModel.onUserEvent(ProfileEditSelection.SelectionKids(checkedId == R.id.radio_yes))
    }
}
