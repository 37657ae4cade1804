package popup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Closing popups shown through the fragment manager.
 */
object PopupUtils {
    /**
     * Removes the popup with this tag, dismissing it first when it is a dialog. Does nothing when
     * no fragment has the tag.
     */
    fun dismissByTag(fragmentManager: FragmentManager, tag: String) {
        val fragment = fragmentManager.findFragmentByTag(tag) ?: return
        if (fragment is DialogFragment) {
            fragment.dismissAllowingStateLoss()
        } else {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }
}
