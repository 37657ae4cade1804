/*
 * Runs a partner sign-in and then lets the main start continue. handlePartnerLogin fetches a
 * payload for the chosen connection. It then either turns that payload into an auth code directly,
 * or sends it by broadcast to another app and waits for AllenteLoginReceiver to get the reply.
 * Both ways reach loginWithCode, or notifyFailed on failure. The silentLoginRegistered flag keeps
 * receiver registration and unregistration paired, and viewModel must be set before any of this
 * runs. Failed and completed sign-ins both end with viewModel.onContentReady.
 */
package app.tv.main

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import androidx.activity.m_2
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.callbacks.MainViewModel
import app.controllers.NavigationController
import app.controllers.SilentLoginStore
import app.controllers.SmartNotificationsController
import app.factories.SessionProfileRepository
import app.login.state.LoginState
import domain.CredentialsState as PlayerOverlayState
import app.content5.UserProfileState
import app.content4.RunningState
import app.ui.state.RedirectState
import auth.api.AuthPresentationApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger
import reporting.ErrorReporter

class PartnerLoginHandler(
    val activity: FragmentActivity,
    val authPresentationApi: AuthPresentationApi,
    val profilesNavigator: NavigationController,
    val uiStateHolder: SilentLoginStore,
    val analytics: SessionProfileRepository,
    val dialogNavigator: SmartNotificationsController
) {

    /**
     * Fetched once at construction and shared by the payload fetch, the code exchange and the
     * final login.
     */
    val authRepository = authPresentationApi.getAuthRepository(activity)

    val silentLoginCallback = AllenteLoginReceiver()

    /**
     * Set only after a successful registration in tryAllenteLogin. Android throws when asked to
     * unregister a receiver that is not registered, so this flag guards that call.
     */
    var silentLoginRegistered = false

    /**
     * Read by the receiver and every ending path. Reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MainViewModel

    /**
     * Safe to call twice: the second call does nothing. It also returns the silent login state to
     * Idle, so a reply that carries neither extra still leaves the UI idle.
     */
    fun unregisterAllenteReceiver() {
        if (silentLoginRegistered) {
            activity.unregisterReceiver(silentLoginCallback)
            silentLoginRegistered = false
            uiStateHolder.setSilentLoginState(RunningState.Idle)
        }
    }

    /**
     * Receives the partner app's silent authentication response.
     */
    inner class AllenteLoginReceiver : android.content.BroadcastReceiver() {
        /**
         * Clears any pending partner login job and redirect before acting on the reply, whatever
         * the reply contains.
         */
        override fun onReceive(
            context: android.content.Context,
            intent: android.content.Intent
        ) {
            val payload = intent.getStringExtra("payload")
            val errorCode = intent.getStringExtra("error_code")
            viewModel.partnerLoginJob?.cancel(null)
            viewModel.partnerLoginJob = null
            viewModel.partnerLoginRelay.accept(RedirectState.RedirectNone)
            // The exchange and the login run in a launched coroutine, so this method returns, and
            // unregisters below, before the login finishes.
            if (payload != null) {
                Logger.tag("PartnerLoginHandler")
                Logger.debug("allente payload received")
                m_2.l(activity).launch {
                    val authCode = authRepository.awaitRemoteLogin(payload).getOrNull()
                    if (authCode == null) {
                        notifyFailed()
                    } else {
                        m_2.l(activity).launch {
                            loginWithCode(authCode)
                        }
                    }
                }
            }
            // If both extras are present, the login path and the failure path both run. If neither
            // is present, only the unregister below happens and onContentReady is not called.
            if (errorCode != null) {
                ErrorReporter.getInstance().recordException(Exception("Allente login exception, error code: $errorCode"))
                notifyFailed()
            }
            // Unregistering after the first reply means each request accepts one response.
            unregisterAllenteReceiver()
        }
    }

    /**
     * Shared failure exit: resets the state to Idle and hides the overlay only when a credentials
     * client exists.
     */
    private fun notifyFailed() {
        uiStateHolder.setSilentLoginState(RunningState.Idle)
        if (viewModel.credentialsClient != null) {
            viewModel.overlayRelay.accept(
                PlayerOverlayState.Hidden
            )
        }
        // A failed partner sign-in goes on with the start signed out, as a failed credentials step does.
        viewModel.onContentReady()
    }

    /**
     * Collects every LoginState the login flow emits. On Empty it waits for the first Logged
     * profile state, so it suspends until a profile arrives. With two or more profiles it opens
     * the profile chooser. Every emitted state sets Idle.
     */
    private suspend fun loginWithCode(
        authCode: String
    ) {
        var exception: Throwable? = null
        try {
            authRepository.loginWithAuthCode(
                authCode,
                "exampleapp://login-callback"
            ).collect(
                object : FlowCollector<LoginState> {
                    override suspend fun emit(auth: LoginState) {
                        when (auth) {
                            LoginState.Empty -> {
                                val userProfileHolder = analytics.sessionProfileStateFlow()
                                    .filterIsInstance<UserProfileState.Logged>()
                                    .first()
                                if (userProfileHolder.profileData.profiles.size > 1) {
                                    profilesNavigator.profilesChooser(true)
                                }
                                uiStateHolder.setSilentLoginState(RunningState.Idle)
                            }
                            else -> {
                                uiStateHolder.setSilentLoginState(RunningState.Idle)
                            }
                        }
                    }
                }
            )
        } catch (t: Throwable) {
            // Cancellation is rethrown so the coroutine stops; in that case onContentReady below
            // is skipped.
            if (t !is CancellationException) {
                exception = t
            } else {
                throw t
            }
        }
        // Other errors only log, reset the state and hide the overlay, then fall through to the
        // same onContentReady as a success.
        if (exception != null) {
            Logger.tag("PartnerLoginHandler")
            Logger.error("allente automatic login failed")
            uiStateHolder.setSilentLoginState(RunningState.Idle)
            if (viewModel.credentialsClient != null) {
                viewModel.overlayRelay.accept(
                    PlayerOverlayState.Hidden
                )
            }
        }
        // The start goes on once the partner sign-in has ended, as after a login's LoginFinish.
        viewModel.onContentReady()
    }

    /**
     * Fetches the authorization URL for the partner connection and starts
     * either the silent partner login or the code based login.
     */
    fun handlePartnerLogin(redirectState: RedirectState) {
        // Any other redirect state is ignored without touching the silent login state.
        if (redirectState !is RedirectState.Enabled) return
        m_2.l(activity).launch {
            uiStateHolder.setSilentLoginState(RunningState.Running)
            val params = redirectState as RedirectState.Enabled
            val connection = if (params.isAllente) "allente" else "altibox-stb"
            Logger.tag("PartnerLoginHandler")
            Logger.debug("partnerLogin get authorization url for connection $connection")
            val payload = authRepository.exchangeAuthCode(
                connection
            ).getOrNull()
            // Null, for example a failed result, and empty payloads are treated the same way.
            if (payload.isNullOrEmpty()) {
                notifyFailed()
                return@launch
            }
            Logger.tag("PartnerLoginHandler")
            Logger.debug("partnerLogin got authorization url for connection $connection")
            if (params.discardHomeRedirect) {
                uiStateHolder.active = true
            }
            // Only the non-Allente connection exchanges the payload here. The Allente path's
            // exchange happens in the receiver once the other app replies.
            if (!params.isAllente) {
                val authCode = authRepository.awaitRemoteLogin(payload).getOrNull()
                if (authCode == null) {
                    notifyFailed()
                } else {
                    loginWithCode(authCode)
                }
            } else {
                tryAllenteLogin(payload)
            }
        }
    }

    /**
     * Registers the reply receiver before sending the request, so a fast reply cannot be missed.
     */
    private fun tryAllenteLogin(payload: String) {
        val f = android.content.IntentFilter()
        f.addAction("no.tv2.play.intent.action.SILENT_AUTHENTICATION_RESPONSE")
        // Exported because the reply is broadcast by another app.
        ContextCompat.registerReceiver(activity, silentLoginCallback, f, ContextCompat.RECEIVER_EXPORTED)
        silentLoginRegistered = true
        val intent = Intent("com.canaldigital.ngp.intent.action.SILENT_AUTHENTICATION_REQUEST")
        intent.putExtra("authData", payload)
        val receiverList: List<ResolveInfo> =
            activity.packageManager.queryBroadcastReceivers(
                intent,
                0
            )
        if (!receiverList.isEmpty()) {
            // When several receivers match, only the first is targeted.
            val receiver = receiverList[0]
            // A copy with an explicit component makes this a targeted broadcast to that one
            // receiver.
            val baseIntent = Intent(intent)
            baseIntent.component = ComponentName(
                receiver.activityInfo.applicationInfo.packageName,
                receiver.activityInfo.name
            )
            activity.sendBroadcast(baseIntent)
        } else {
            // With no app to answer, the receiver is removed again and the sign-in fails at once.
            unregisterAllenteReceiver()
            notifyFailed()
        }
    }
}
