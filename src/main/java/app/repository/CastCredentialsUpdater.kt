package app.repository

import android.text.TextUtils
import app.user.state.UserProfileState
import app.feature.AccountService
import serialization2.Codec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.tv2.android.lib.data.sumo.cast.CastCredentials

class CastCredentialsUpdater(
    private val castContextProvider: vg.a_2<e8.b_2>,
    private val authApi: AccountService,
    private val jsonParser: Codec,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * Null until the first session is handled and whenever the user is logged out. It is written
     * only inside the Main-dispatcher block, after the cast options are updated.
     */
    var serializedCredentials: String? = null
        private set

    init {
        // Collects for the lifetime of coroutineScope. Every viewing-session emission re-encodes
        // and republishes the credentials.
        coroutineScope.launch {
            authApi.getViewingSession().onEach {
                updateCastCredentials(it)
            }.launchIn(this)
        }
    }

    private suspend fun updateCastCredentials(session: UserProfileState) {
        val serializedCredentials = when (session) {
            is UserProfileState.Logged -> CastCredentials(session.userInfo.userId, session.profileData.profileId)
            // Logging out maps to null, so the credentials are cleared rather than left stale.
            UserProfileState.LoggedOut -> null
        }?.let { jsonParser.encode(CastCredentials.serializer(), it) }

        withContext(Dispatchers.Main) {
            val credentialsData = d8.g_2(serializedCredentials, "android")
            castContextProvider.get()?.let {
                // Copy the current launch options with the new credentials data
                val launchOptions = it.e.i
                val updatedOptions = d8.h_2(launchOptions.f, launchOptions.g, launchOptions.h, launchOptions.i)
                updatedOptions.i = credentialsData
                val castOptions = it.e
                castOptions.i = updatedOptions
                // it.l is rebuilt only when castOptions.f is non-empty; otherwise it is set to
                // null.
                it.l = if (!TextUtils.isEmpty(castOptions.f)) m9.g_2(it.a, it.e, it.h) else null
            }
            // This is set even when no cast context exists, so later loads still pick up the
            // latest credentials.
            this@CastCredentialsUpdater.serializedCredentials = serializedCredentials
        }
    }
}
