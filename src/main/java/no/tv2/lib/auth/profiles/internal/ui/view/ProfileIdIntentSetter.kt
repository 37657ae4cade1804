/*
 * Writes its profile id into each intent it receives, under the profiles screen's profile-id extra
 * key.
 */
package no.tv2.lib.auth.profiles.internal.ui.view

import android.content.Intent

internal class ProfileIdIntentSetter(val profileId: String) : Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        intent.putExtra(ProfilesActivity.ARG_PROFILE_ID, profileId)
    }
}
