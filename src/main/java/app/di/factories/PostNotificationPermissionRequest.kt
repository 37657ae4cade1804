/*
 * A callable that asks for the post-notifications permission through the owner's launcher, so the
 * answer reaches the owner's callback.
 */
package app.di.factories

import android.Manifest

internal class PostNotificationPermissionRequest(
    private val owner: NotificationPermissionHelper,
) : () -> Unit {
    private val permission = Manifest.permission.POST_NOTIFICATIONS

    override fun invoke() {
        owner.requestPermissionOptionalLauncher.launch(permission)
    }
}
