package app.navigation3

import androidx.fragment.app.x_2

/**
 * Implementations turn the given fragment argument into a PipSupportProvider.
 */
interface FragmentRouter {
    fun createRoute(fragment: x_2): PipSupportProvider
}
