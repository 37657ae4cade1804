package app.notification

import androidx.fragment.app.Fragment
import app.detail2.PhoneDetailFragment
import app.di.factories.NotificationPermissionHelper
import app.glide.generated.ContextHolder
import app.preferences.UserPreferences

class FragmentHost(
    fragment: PhoneDetailFragment,
    userPreferences: UserPreferences,
    cacheManager: ContextHolder,
) : NotificationPermissionHelper(fragment, userPreferences, cacheManager) {
    /**
     * Kept as Fragment; this assignment compiles only because PhoneDetailFragment is a subtype of Fragment.
     */
    private val fragment: Fragment = fragment
}
