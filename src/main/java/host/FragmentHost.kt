package host

import androidx.fragment.app.Fragment

/**
 * An activity that wants to know when one of its fragments has finished setting up its view.
 */
interface FragmentHost {
    fun onFragmentReady(fragment: Fragment)
}
