/*
 * Keeps the Cast launch credentials in step with the viewing session. From construction on, it
 * collects the account flow in the given scope. For each state it encodes the user id and active
 * profile id as JSON, or null when logged out, sets that as launch credentials on the Cast context
 * on the main thread, and stores the string for later load requests.
 */
package app.repository

import app.user.state.UserProfileState
import app.feature.AccountService
import com.google.android.gms.cast.CredentialsData
import com.google.android.gms.cast.framework.CastContext
import javax.inject.Provider
import serialization2.Codec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.tv2.android.lib.data.sumo.cast.CastCredentials

class CastCredentialsUpdater(
    private val castContextProvider: Provider<CastContext?>,
    private val authApi: AccountService,
    private val jsonParser: Codec,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * Null until the first session state has been handled. It is written on the main dispatcher
     * after the context update, and CastController reads it for each load request.
     */
    var serializedCredentials: String? = null
        private set

    init {
        coroutineScope.launch {
            authApi.getViewingSession().onEach {
                updateCastCredentials(it)
            }.launchIn(this)
        }
    }

    private suspend fun updateCastCredentials(session: UserProfileState) {
        // LoggedOut skips encoding and yields null, so the credentials are cleared rather than
        // kept.
        val serializedCredentials = when (session) {
            is UserProfileState.Logged -> CastCredentials(session.userInfo.userId, session.profileData.activeProfileId)
            UserProfileState.LoggedOut -> null
        }?.let { jsonParser.encode(CastCredentials.serializer(), it) }

        // CastContext is used on the main thread. The stored string is updated even when no
        // context is available.
        withContext(Dispatchers.Main) {
            val credentialsData = CredentialsData.Builder().setCredentials(serializedCredentials).setCredentialsType("android").build()
            // Copy the current launch options with the new credentials data
            castContextProvider.get()?.setLaunchCredentialsData(credentialsData)
            this@CastCredentialsUpdater.serializedCredentials = serializedCredentials
        }
    }
}
