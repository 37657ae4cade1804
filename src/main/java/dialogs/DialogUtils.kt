package dialogs

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

object DialogUtils {

    /**
     * Closes the dialog shown under [tag], if it is showing. Allows state loss, so it is safe to
     * call after onSaveInstanceState.
     */
    fun dismissDialog(fragmentManager: FragmentManager, tag: String) {
        (fragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
    }
}
