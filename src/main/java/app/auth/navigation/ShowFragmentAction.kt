/*
 * Acts as a function that adds its fragment to the auth container of a given FragmentTransaction
 * and optionally records an unnamed back stack entry. It returns the same transaction uncommitted.
 */
package app.auth.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import no.amedia.direktesport.R

class ShowFragmentAction(val fragment: Fragment, val tag: String?, val addToBackStack: Boolean): (FragmentTransaction) -> FragmentTransaction
{
	override fun invoke(t: FragmentTransaction): FragmentTransaction
	{
		t.add(R.id.authui_activity_container, fragment, tag)
		if (addToBackStack) { t.addToBackStack(null) }
		return t
	}
}
