/*
 * Abstracts the host that shows auth fragments and applies their transaction actions.
 */
package app.auth.navigation

import android.content.Context
import androidx.fragment.app.Fragment

interface AuthNavigator {

	val url: String

	val context: Context

	fun navigate(action: ShowFragmentAction)

	fun showFragment(fragment: Fragment)
}
