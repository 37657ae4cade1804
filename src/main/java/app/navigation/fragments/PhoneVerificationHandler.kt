package app.navigation.fragments

import androidx.fragment.app.Fragment
import auth.phoneverification.PhoneVerificationFragment
import navigation2.NavigationEvent

class PhoneVerificationHandler(private val navigator: AppNavigator) : (NavigationEvent) -> Fragment? {
    /**
     * The dialog is shown with a null tag, so it can't be looked up by tag later.
     */
    override fun invoke(event: NavigationEvent): Fragment? {
        // The dialog is shown directly, so no fragment is handed back.
        PhoneVerificationFragment().show(navigator.activity.supportFragmentManager, null)
        return null
    }
}
