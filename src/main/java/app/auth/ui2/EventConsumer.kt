/*
 * Routes callbacks from several sources (cursor rows, player listeners, view-model streams, task
 * results, display changes) to a single target object held by each instance. Every callback method
 * casts `target` to the one class it expects, and `accept` and `invoke` also branch on `type` to
 * choose both the target class and the action. Creating an instance therefore fixes which callback
 * it can serve: a `target` that does not match the method or `type` used fails with a
 * ClassCastException at the cast. No state is shared between instances; all effects land on the
 * target's own fields, LiveData or streams.
 */
package app.auth.ui2

import account.AccountViewModel
import android.database.Cursor
import android.view.Display
import androidx.lifecycle.d0_2
import audio.AudioSettings
import authflow.AuthFlowViewModel
import authresult.AuthResult
import authresult.AuthResultEvent
import com.google.firebase.perf.config.RemoteConfigManager
import eventlog.DroppedEvent
import logging.Logger
import network.HttpStatusError
import no.amedia.direktesport.R
import no.tv2.android.tv.ui.main.TvMainActivity
import observers.CallbackObserver
import parental.ParentalAuthEvent
import passwordedit.PasswordEditViewModel
import passwordform.PasswordEditState
import pinentry.PinEntryFragment
import pinstate.PinResult
import pinstate.PinState
import pinverify.PinVerifyViewModel
import player.CallbackDispatcher
import player.PlayerEvents
import player.PlayerProperties
import playerutil.ListenerQueue
import playerutil.PlayerLog
import profileedit.ProfileEditViewModel
import profileedit.ProfileEditViewModel.EditState
import profileeditview.ProfileEditViewData
import profiles.ProfileListData
import app.injection3.ValueConsumer
import rxextensions.DisposableExtensions
import tasks.FailureListener
import tasks.SuccessListener
import app.feature.AnalyticsEvent
import video.FrameReleaseHelper
import java.io.IOException
import java.net.HttpURLConnection

/**
 * `type` matters only to `accept` (7, 8, 9, 11, otherwise auth flow) and `invoke` (1, otherwise
 * properties); the other overrides ignore it.
 */
class EventConsumer(@JvmField val target: Any, @JvmField val type: Int) :
    EventStore.Function, ListenerQueue.Event, FrameReleaseHelper.DisplayHelper.Listener, SuccessListener, d0_2<Any?>, ValueConsumer, FailureListener {
    override fun apply(t: Any?): Any? {
        val t0 = target as EventStore
        val cursor = t as Cursor
        // Each remaining row is read as column 0 = event id and column 1 = message, and is
        // recorded as dropped for reaching its retry limit; an empty cursor records nothing.
        while (cursor.moveToNext()) {
            val id = cursor.getInt(0)
            val message = cursor.getString(1)
            t0.recordDroppedEvent(id, DroppedEvent.Reason.MAX_RETRIES_REACHED, message)
        }
        return null
    }

    override fun invoke(t: Any?) {
        // Type 1 forwards audio settings; every other value is treated as player properties.
        when (type) {
            1 -> {
                val t0 = target as AudioSettings
                (t as PlayerEvents.Listener).onAudioSettingsChanged(t0)
            }
            else -> {
                val t0 = target as PlayerProperties
                (t as PlayerEvents.Listener).onPropertiesChanged(t0)
            }
        }
    }

    override fun accept(t: Any?) {
        when (type) {
            7 -> {
                val t0 = target as AccountViewModel
                // The incoming value is not used; any emission resets the session.
                t0.sessionManager.reset()
            }
            8 -> {
                val t0 = target as PasswordEditViewModel
                when (val passwordState = t as PasswordEditState) {
                    is PasswordEditState.Edit -> {
                        // The form state is stored before it is republished, so the emitted Edit
                        // carries the same object the view model now holds.
                        t0.formState = passwordState.passwordFormState
                        t0.passwordEditState.value = PasswordEditState.Edit(t0.formState)
                    }
                    PasswordEditState.Dismiss.instance -> {
                        t0.appNavigator?.trackEvent(AnalyticsEvent.USER_EDIT_SUCCESS)
                        // With no listener the dismiss state is emitted directly; with a listener
                        // the user is reloaded first and no Dismiss is emitted here.
                        if (t0.listener == null) {
                            t0.passwordEditState.value = PasswordEditState.Dismiss.instance
                        }
                        if (t0.listener != null) {
                            val disposables = t0.disposables
                            val request = t0.authApi.reloadUser()
                            val observer = CallbackObserver(CallbackDispatcher(t0, 5), IndexedAction(9))
                            request.subscribe(observer)
                            // The observer is added to the view model's disposables so the reload
                            // subscription is tracked with its other subscriptions.
                            DisposableExtensions.addTo(disposables, observer)
                        }
                    }
                    else -> {}
                }
            }
            9 -> {
                val t0 = target as PinVerifyViewModel
                // Loading is cleared first, so the spinner stops even if message lookup below
                // throws.
                t0.loading.value = false
                Logger.instance.error(t as Throwable, "Failed to verify pin code.")
                t0.analytics?.trackEvent(AnalyticsEvent.PARENTAL_VERIFICATION_ERROR)
                // Cases are checked in order: an HTTP 401 means a wrong PIN, any other IOException
                // a network problem, and everything else a generic PIN error.
                val errorMessage = when {
                    t is HttpStatusError && t.code == HttpURLConnection.HTTP_UNAUTHORIZED -> t0.stringProviderApi.getString(R.string.wrong_pin)
                    t is IOException -> t0.stringProviderApi.getString(R.string.auth_error_network)
                    else -> t0.stringProviderApi.getString(R.string.parental_control_input_pin_error)
                }
                // The error replaces the state only when a state already exists; a null pinState
                // stays null.
                t0.pinState.value = t0.pinState.value?.run { PinState(PinResult.Error(errorMessage)) }
            }
            11 -> {
                val t0 = target as ProfileEditViewModel
                val config = (t as ProfileListData).config
                t0.config = config
                val colors = config.colors
                val avatars = config.avatars
                val profiles = t.profiles
                // Null when no profile id is set or no profile has that id; editState is then left
                // as it was.
                val existingProfile = t0.profileId?.let { id -> profiles.find { it.id == id } }
                val isDefault = existingProfile?.isDefault == true
                existingProfile?.let {
                    // Example: an old avatar whose id matches avatars[2] gives avatarIndex 2 and
                    // colorIndex -1; no avatar (or an unknown one) gives -1, and colorIndex
                    // becomes the color's position or 0 when the color is not in the list.
                    val oldAvatarIndex = it.avatar?.let { oldAvatar -> avatars.indexOfFirst { avatar -> avatar.id == oldAvatar.id } } ?: -1
                    // A matching avatar takes precedence, so no color is selected then
                    val oldColorIndex = if (oldAvatarIndex >= 0) -1 else colors.indexOf(it.color).takeIf { index -> index != -1 } ?: 0
                    t0.editState = EditState(
                        profileId = it.id,
                        name = it.name,
                        color = it.color,
                        avatar = it.avatar,
                        colorIndex = oldColorIndex,
                        avatarIndex = oldAvatarIndex,
                        isLocked = it.isKids
                    )
                }
                // A new profile starts with the first color selected.
                if (t0.editState.isNew) {
                    t0.selectColor(0)
                }
                val title = if (t0.editState.isNew) R.string.profile_create_new_title else R.string.profile_editing_title
                val primaryButton = if (t0.editState.isNew) R.string.profile_new_button_create else R.string.profile_edit_button_update
                // The default profile cannot be locked; lock and delete are hidden for new
                // profiles.
                t0.viewEvents.accept(
                    ProfileEditViewData(
                        title = t0.stringProvider.getString(title),
                        primaryButton = t0.stringProvider.getString(primaryButton),
                        lockButtonVisible = t0.editState.isNew.not() && !isDefault,
                        deleteButtonVisible = t0.editState.isNew.not(),
                        colorItems = colors,
                        avatarItems = avatars
                    )
                )
                // The view data is sent before the state is published, so the lists exist when
                // indices are applied.
                t0.publishState()
                t0.onSuccess()
            }
            else -> {
                val t0 = target as AuthFlowViewModel
                val event = t as AuthResultEvent
                if (event is ParentalAuthEvent && event.result == AuthResult.Completed.instance) {
                    t0.onAuthenticated(event.request)
                }
            }
        }
    }

    /**
     * Each emitted PinState is rendered as is.
     */
    override fun d(t: Any?) {
        (target as PinEntryFragment).render(t as PinState)
    }

    override fun onFailure(e: Exception) {
        val t0 = target as TvMainActivity
        // The error goes to the view model first; the log only records its localized message,
        // which may be null.
        t0.mainViewModel.handleError(e)
        Logger.instance.debug("TvMainActivity", e.getLocalizedMessage())
    }

    override fun onSuccess(t: Any?) {
        // The Boolean result is passed on unchanged, so a null result reaches the manager as null.
        RemoteConfigManager.a(target as RemoteConfigManager, t as Boolean?)
    }

    override fun onDisplayChanged(t: Display?) {
        val t0 = target as FrameReleaseHelper
        if (t != null) {
            // Despite its name this holds the frame period: at 60 Hz, 1e9 / 60 = 16,666,666.67,
            // truncated to 16,666,666 ns.
            val displayRefreshRateNs = (1000000000.0 / t.getRefreshRate()).toLong()
            // The vsync offset is 80% of the vsync duration
            t0.vsyncOffsetNs = (80L * displayRefreshRateNs) / 100L
            t0.vsyncDurationNs = displayRefreshRateNs
        } else {
            PlayerLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display both values are set to the same fixed sentinel together, so
            // neither keeps a stale figure.
            t0.vsyncDurationNs = -9223372036854775807L
            t0.vsyncOffsetNs = -9223372036854775807L
        }
    }
}
