/*
 * Opens the kids profile confirmation dialog for the profile carried in the event's extra, stored
 * under the "parcel" key.
 */
package tv.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import auth.profiles.select.KidsProfileConfirmationDialog as ProfileFragment
import navigation2.NavigationEvent
import profile3.UserProfile as ProfileItem

object ProfilesFragmentFactory : (NavigationEvent) -> Fragment {
    override fun invoke(event: NavigationEvent): Fragment {
        // Fails at runtime unless extra is a non-null ProfileItem.Profile.
        val profile = event.extra as ProfileItem.Profile
        return ProfileFragment().apply {
            arguments = Bundle().apply {
                putParcelable("parcel", profile)
            }
        }
    }
}
