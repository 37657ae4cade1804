/*
 * Creates a PipSupportProvider for the given FragmentActivity.
 */
package app.navigation3

import androidx.fragment.app.FragmentActivity

interface FragmentRouter {
    fun createRoute(fragment: FragmentActivity): PipSupportProvider
}
