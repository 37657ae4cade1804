package auth

import androidx.fragment.app.FragmentManager
import no.amedia.direktesport.R
import no.tv2.android.lib.authui.SumoAuthActivity

/**
 * After each back stack change the activity's toolbar and menu are set up again for the fragment
 * now on top of the auth container. An emptied container leaves them as they are.
 */
class ContentMapper(
    private val activity: SumoAuthActivity,
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        activity.supportFragmentManager.findFragmentById(R.id.authui_activity_container)
            ?.let(activity::showFragment)
    }
}
