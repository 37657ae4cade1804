/*
 * Registers a permission-request launcher on the fragment at construction and runs onDenied when
 * the user refuses. Until it is reassigned, onDenied does nothing.
 */
package app.di.factories

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.detail2.PhoneDetailFragment
import app.glide.generated.ContextHolder
import app.preferences.UserPreferences

abstract class NotificationPermissionHelper(
    fragment: PhoneDetailFragment,
    internal val dataStore: UserPreferences?,
    internal val controller: ContextHolder?,
) {
    internal var onDenied: () -> Unit = NoOpAction
    /**
     * The fragment throws if this registration happens after it has moved past CREATED, so the
     * helper must be built early in the fragment's life.
     */
    internal val requestPermissionOptionalLauncher: ActivityResultLauncher<String> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean ->
            if (!granted) onDenied()
        }
}
