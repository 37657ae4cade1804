/*
 * Decides asynchronously whether a cast receiver may launch. It decodes the receiver's credential
 * JSON and compares the user id inside it with the local account's user id. A match also writes
 * the remote profile id into the login store's username state. Null data, failed decoding or a
 * mismatch all yield false.
 */
package app.cast6

import app.controllers.SilentLoginStore
import app.feature.AccountService
import app.user.state.UserProfileState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import no.tv2.android.lib.data.sumo.cast.CastCredentials
import serialization2.Codec

internal class TvCastLaunchValidator(
    private val userService: AccountService,
    private val jsonParser: Codec,
    private val profileState: SilentLoginStore,
    private val dispatchers: CoroutineScope,
) {
    /**
     * The check runs in the given scope; callers get the verdict only by awaiting the Deferred.
     */
    fun validateCastRequestAsync(receiverData: String?): Deferred<Boolean> =
        dispatchers.async { validateRequestInternally(receiverData) }

    private suspend fun validateRequestInternally(receiverData: String?): Boolean {
        // Null data is rejected before any decoding is attempted, and a log line records why.
        receiverData ?: return false.also {
            l40.a_2.a.n("CastValidator")
            l40.a_2.a.a("validate cast request credentials data is null, receiver not allowed")
        }
        val remoteUserId: CastCredentials = jsonParser.decodeAs(
            CastCredentials.serializer(),
            receiverData,
        ) ?: return false.also {
            l40.a_2.a.n("CastValidator")
            l40.a_2.a.a("validate cast request parsed cast credentials [CastCredentials] is null, receiver not allowed")
        }

        // The local profile is read only after the remote credentials decoded successfully.
        val currentUserId: UserProfileState = userService.getTermsConfig()

        l40.a_2.a.n("CastValidator")
        l40.a_2.a.a("validate cast request local user is ${currentUserId.userId()} and remote user: $remoteUserId")

        // Example: a local id of "u1" against a remote userId of "u1" gives true, while "u1"
        // against "u2" gives false.
        val userIdValidation = currentUserId.userId() == remoteUserId.userId

        if (userIdValidation) {
            // This is written only on a match, so a rejected request leaves the stored username
            // unchanged.
            profileState.mutableUsername.value = remoteUserId.profileId
        }

        return userIdValidation
    }
}
