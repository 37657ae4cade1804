package fragments

import androidx.fragment.app.Fragment

/**
 * Navigation between the screens of an activity's fragment container.
 */
interface FragmentNavigation {

    /**
     * Told by the navigation what the activity shows: the fragment now on screen (null when the
     * container is empty), whether the app went to the background, and the anchor of the section
     * shown.
     */
    interface Listener {
        fun onFragmentChanged(fragment: Fragment?)

        fun onBackgroundStateChanged(isInBackground: Boolean)

        fun onAnchorChanged(anchorId: String)
    }
}
