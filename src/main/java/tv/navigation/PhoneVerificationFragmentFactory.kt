/*
 * Creates a PhoneVerificationFragment with an empty argument bundle; nothing from the event is
 * passed on.
 */
package tv.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.phoneverification.PhoneVerificationFragment
import navigation2.NavigationEvent

object PhoneVerificationFragmentFactory : (NavigationEvent) -> Fragment {
    override fun invoke(event: NavigationEvent): Fragment {
        return PhoneVerificationFragment().apply {
            arguments = Bundle()
        }
    }
}
