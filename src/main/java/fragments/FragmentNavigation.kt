package fragments

import androidx.fragment.app.Fragment
import fragment.navigation.BaseFragmentNavigation

/**
 * Navigation between the screens of an activity's fragment container.
 */
interface FragmentNavigation {

    /**
     * Told by the navigation what the activity shows: the fragment now on screen (null when the
     * container is empty), whether the app went to the background, and the anchor of the section
     * shown. The TV navigation (a BaseFragmentNavigation) reports the fragment it shows through
     * onFragmentShown; the TV screen has no back title or root-state toolbar to update.
     */
    interface Listener : BaseFragmentNavigation.FragmentNavigationListener {
        fun onFragmentChanged(fragment: Fragment?)

        override fun onFragmentShown(currentFragment: Fragment) = onFragmentChanged(currentFragment)

        override fun onRootStateChanged(atRoot: Boolean) {}

        override fun setTitle(backTitle: String) {}

        fun onBackgroundStateChanged(isInBackground: Boolean)

        fun onAnchorChanged(anchorId: String)
    }
}
