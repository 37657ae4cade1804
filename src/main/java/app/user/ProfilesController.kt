/*
 * Declares the profile operations offered on top of Lifecycle's start and stop; every operation
 * suspends, so callers must run inside a coroutine.
 */
package app.user

import app.libraries.Lifecycle

interface ProfilesController : Lifecycle {
    suspend fun refreshProfiles()
    suspend fun selectProfile(profileId: String)
    suspend fun createProfile(displayName: String, isChild: Boolean, imageId: String?, language: String?)
    suspend fun updateProfile(profileId: String, displayName: String, isChild: Boolean, imageId: String?, language: String?)
    suspend fun deleteProfile(profileId: String)
}
