/*
 * Serves as a shared callback adapter: each instance holds a `target` and a `type`, and each
 * interface method casts the target to the one class it expects. Only `accept` uses `type`,
 * choosing between storing fetched user data, forwarding user-edit and profile events, and mapping
 * PIN-setup results to UI state. The other overrides forward their argument straight to the
 * target: cursor rows become dropped events, a provided value fills a connector reference, a
 * boolean sets a switch. A target that does not match the method or type used fails at the cast.
 */
package app.auth.ui2

import android.database.Cursor
import androidx.activity.m_2
import androidx.core.content.edit
import androidx.lifecycle.d0_2
import connector.Connector
import connector.DeferredConnector
import deferred.DeferredValue
import deferred.ValueProvider
import eventlog.DroppedEvent
import fetch.TaskSource
import java.net.HttpURLConnection
import kotlinx.coroutines.launch
import no.amedia.direktesport.R
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo
import no.tv2.android.lib.sdk.session.entities.UserInfo
import parental.ParentalSettingsFragment
import pinsetup.PinSetupViewModel
import pinsetupstate.PinSetupResult
import pinsetupstate.PinSetupState
import playbackanalytics.PlaybackListener
import playerutil.ListenerQueue
import profileevents.ProfileEvent
import profileselect.ProfileSelectViewModel
import app.injection3.ValueConsumer
import session.SessionUpdater
import tasks.PendingTask
import tasks.TaskContinuation
import app.feature.AnalyticsEvent
import user.UserService
import useredit.UserEditViewModel
import userform.UserEditState

class MultiConsumer(@JvmField val target: Any, @JvmField val type: Int) :
    EventStore.Function, ListenerQueue.Event, DeferredValue.Handler, TaskContinuation, ValueConsumer, d0_2<Any?> {
    override fun apply(t: Any?): Any? {
        val t0 = target as EventStore
        val cursor = t as Cursor
        // Same row layout as the retry case (id in column 0, message in column 1), but each row is
        // recorded as dropped for being too old.
        while (cursor.moveToNext()) {
            val id = cursor.getInt(0)
            val message = cursor.getString(1)
            t0.recordDroppedEvent(id, DroppedEvent.Reason.MESSAGE_TOO_OLD, message)
        }
        return null
    }

    override fun accept(t: Any?) {
        when (type) {
            6 -> {
                val t0 = target as SessionUpdater
                val entity = t as UserService.UserData

                // Wall-clock time when the data arrived, saved as the moment of the last update.
                val timeTakenToRetrieveSubscriptionInfo = System.currentTimeMillis()
                // save user and subscription info to storage
                val userInfo = entity.userInfo
                val subscriptionInfo = entity.subscriptionInfo
                with(t0.userStore) {
                    // All three values are written in one editor transaction, so the user,
                    // subscription and timestamp are stored together.
                    preferences.edit {
                        putString("KEY_USER", json.encode(UserInfo.serializer(), userInfo))
                        putString("KEY_SUBSCRIPTION", json.encode(SubscriptionInfo.serializer(), subscriptionInfo))
                        putLong("KEY_TIMESTAMP_LAST_UPDATE_V3", timeTakenToRetrieveSubscriptionInfo)
                    }
                }
            }
            7 -> {
                val t0 = target as UserEditViewModel
                when (val viewUserState = t as UserEditState) {
                    is UserEditState.Edit -> t0.updateState(viewUserState.editFormState)
                    // Loading here is the completion signal: the success is tracked and then
                    // Loading is emitted; other states are ignored.
                    UserEditState.Loading.instance -> {
                        t0.gateway?.trackEvent(AnalyticsEvent.USER_EDIT_SUCCESS)
                        t0.viewUserEditState.value = UserEditState.Loading.instance
                    }
                    else -> {}
                }
            }
            8 -> {
                val t0 = target as ProfileSelectViewModel
                val event = t as ProfileEvent
                // The event is handled in a coroutine launched on the scope obtained for the view
                // model, so this callback returns before handling finishes.
                m_2.m(t0).launch { t0.handleProfileEvent(event) }
            }
            else -> {
                val t0 = target as PinSetupViewModel
                val responseStatus = t as ParentalControlUserStatus
                // Success maps to a success state; an error with HTTP 409 means a PIN already
                // exists, and any other error code gives a generic failure. Other statuses leave
                // the state unchanged.
                when (responseStatus) {
                    is ParentalControlUserStatus.Success -> t0.stateLiveData.value = PinSetupState(PinSetupResult.Success.instance)
                    is ParentalControlUserStatus.Error -> when (responseStatus.errorHttpCode) {
                        HttpURLConnection.HTTP_CONFLICT -> t0.stateLiveData.value = PinSetupState(PinSetupResult.Failure(t0.stringProvider.getString(R.string.auth_error_pin_already_set)))
                        else -> t0.stateLiveData.value = PinSetupState(PinSetupResult.Failure(t0.stringProvider.getString(R.string.auth_error_pin_set_failure)))
                    }
                    else -> {}
                }
            }
        }
    }

    override fun handle(t: ValueProvider) {
        (target as DeferredConnector).reference.set(t.get() as Connector)
    }

    override fun invoke(t: Any?) {
        val t0 = target as PlaybackListener.EventInfo
        (t as PlaybackListener).onEvent(t0)
    }

    override fun then(b: Any?): PendingTask {
        // The previous result is ignored; the continuation always starts a new task from the
        // source.
        return (target as TaskSource).start()
    }

    override fun d(t: Any?) {
        (target as ParentalSettingsFragment).requireBinding().lockSwitch.isChecked = t as Boolean
    }
}
