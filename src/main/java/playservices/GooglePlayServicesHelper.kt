package playservices

import android.app.Activity
import app.content5.DeviceState
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import services.PlayServicesAvailability

/**
 * Play Services access for one activity: the One Tap sign-in client, and the feature toggles that
 * decide whether credentials may be saved.
 */
class GooglePlayServicesHelper(
    val activity: Activity,
    val featureToggles: DeviceState,
) {
    /**
     * Null when Play Services is not available on the device; One Tap is then never started.
     */
    fun signInClient(): SignInClient? =
        if (PlayServicesAvailability.isAvailable(activity)) Identity.getSignInClient(activity) else null
}
