/*
 * Lets one target object serve as a task, listener event, print sink, consumer, two-argument
 * mapper and failure listener: each override casts target to the type it needs and forwards the
 * call. Only accept branches on kind, with 4 for session-state tracking on an
 * AuthSessionController and any other value for login errors on a LoginViewModel. Kind and target
 * must match, since a wrong target throws ClassCastException when the method is called.
 */
package app.callback2

import android.util.Log
import app.config.ConfigException
import execution.TaskRunner
import functions.BiMapper
import functions.ValueConsumer
import listeners.ListenerGroup
import logging.Logger
import app.login.LoginViewModel
import no.amedia.direktesport.R
import playback.PlaybackEvents
import printing.Printer
import profile2.MonetizationType
import app.config2.FirebaseConfig
import app.session.AuthSessionController
import app.session.state.ProfileState
import app.session.state.SessionState
import sources.ValueSource
import tasks.FailureListener
import updates.Update

class MultiCallback(
    private val target: Any,
    private val kind: Int,
) : TaskRunner.Task<Any?>, ListenerGroup.Event<Any?>, Printer.Sink,
    ValueConsumer<Any?>,
    BiMapper<Any?, Any?, Any?>,
    FailureListener {
    /**
     * Records the failure wrapped in a ConfigException, keeping the original error as its cause.
     */
    override fun onFailure(error: Exception) {
        when (kind) {
            else -> (target as FirebaseConfig).let {
                it.crashLogger.recordException(
                    ConfigException("Fetching firebase config task failure", error)
                )
            }
        }
    }

    override fun execute(): Any? {
        return when (kind) {
            else -> (target as ValueSource).load()
        }
    }

    /**
     * Here target is used as the log tag, so it must be a String.
     */
    override fun log(text: String) {
        when (kind) {
            else -> Log.e(target as String, text)
        }
    }

    override fun accept(t: Any?) {
        when (kind) {
            4 -> (target as AuthSessionController).let {
                val userState = t as SessionState
                // The active profile id is sent only when the profile state is Logged; otherwise
                // it is null.
                if (userState is SessionState.LoggedIn) {
                    it.analyticsTracker?.trackAction(
                        saitoId = userState.userInfo.id,
                        activeProfileId = (userState.profileState as? ProfileState.Logged)?.profileData?.activeProfileId,
                        entitlement = it.authApi.monetizationType.name
                    )
                } else {
                    // Any other session state is tracked with no ids and entitlement NONE.
                    it.analyticsTracker?.trackAction(
                        saitoId = null,
                        activeProfileId = null,
                        entitlement = MonetizationType.NONE.name
                    )
                }
            }

            else -> (target as LoginViewModel).let {
                val error = t as Throwable
                Logger.e(error)
                // If the current UI state is null, it stays null and no message is set.
                it._uiState.value = it._uiState.value?.copy(
                    errorMessage = it.stringProvider.getString(R.string.error_edit_user_get_info_failed)
                )
            }
        }
    }

    /**
     * Roles swap here: the argument is the listener and target is the update it receives.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            else -> (p1 as PlaybackEvents.Listener).onUpdate(target as Update)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any?, u: Any?): Any? {
        return when (kind) {
            else -> (target as kotlin.jvm.functions.Function2<Any?, Any?, Any?>).invoke(t, u)
        }
    }
}
