package app.notification

import androidx.fragment.app.Fragment as q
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
     * Kept as q; this assignment compiles only because PhoneDetailFragment is a subtype of q.
     */
    private val fragment: q = fragment
}
