/*
 * Profiles contract extending ProfileView2 with a kids mode flag, a Completable profile fetch by
 * id and profile settings access.
 */
package profiles

import app.profile.event.ProfileView2
import io.reactivex.rxjava3.core.Completable
import profile.ProfileProvider

interface ProfilesApi : ProfileView2 {

    fun isKidsModeActive() : Boolean

    fun setKidsModeActive(value: Boolean)

    fun getProfile(id : String) : Completable

    fun getProfileSettings(): ProfileProvider
}
