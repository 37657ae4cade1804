package fragment.navigation

import androidx.fragment.app.FragmentManager

/**
 * Passes each back stack change of the navigation's fragment manager on to the navigation, which
 * tells its listener about the fragment now shown.
 */
internal class BackStackListener(
    private val navigation: BaseFragmentNavigation,
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        navigation.onBackStackChanged()
    }
}
