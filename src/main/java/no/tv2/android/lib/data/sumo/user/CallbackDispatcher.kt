/*
 * Routes callbacks from many listener interfaces through one class. Each instance holds a target
 * object and an integer kind, and each overridden entry point casts the target to the type it
 * expects before acting on the incoming value. accept, apply, d and invoke switch on kind; the
 * other entry points ignore kind and have one behaviour each. The branches turn auth, profile,
 * parental-control and login events into navigation or UI steps on an activity, fragment or view
 * model, map responses and states to results, or forward task outcomes. No state is kept beyond
 * the two constructor fields, so a kind paired with the wrong target fails with a
 * ClassCastException at the cast.
 */
package no.tv2.android.lib.data.sumo.user

import app.authui.edit.UserEditFragment as UserAccountFragment
import app.feature.AnalyticsEvent
import android.os.Bundle
import android.view.View
import androidx.activity.m_2
import androidx.fragment.app.p0_2
import androidx.lifecycle.d0_2
import app.auth.ui.EditPasswordEvent
import app.auth.ui.EditUserEvent
import app.auth.ui.ForgotPasswordEvent
import app.auth.ui.UIEventLogin as LoginEvent
import app.auth.ui.ParentalVerifyEvent
import app.auth.ui.FenlaRoEvent
import app.auth.ui.TermsEvent
import events.KidsProfileConfirmationEventType
import events.ProfileResult
import app.feeds.CategoryFeedsViewModel
import app.feeds.FeedState
import app.feeds.LoadCategoryFeedsContinuation
import app.di9.BasePhoneFeedsFragment
import app.norvaren.PinViewModel
import retrofit2.Response as c0
import java.io.IOException
import java.util.Objects
import app.di5.LoginValidationState
import no.amedia.direktesport.R
import no.tv2.android.lib.authui.SumoAuthActivity
import no.tv2.android.lib.commontoolkit.extensions.hideKeyboard
import no.tv2.android.lib.data.sumo.user.model.UserDataError
import no.tv2.android.tv.ui.main.TvMainActivity
import no.tv2.lib.auth.profiles.internal.ui.view.ProfilesActivity
import app.parental.control.ParentalControlResult
import app.parental.control.ParentalControlViewState
import app.parental.NorvaRenFragment
import app.parental.PinResult
import app.password.PasswordChangeAction
import app.password.PasswordFormState
import app.auth.password.PasswordFormViewModel
import app.profile.edit.ProfileEditAction
import app.profile.ProfileEditPresenter
import app.profile.event.ProfileEditorEvent
import app.profile.event.ProfileSelectorEvent
import app.profile.event.ProfileStartEditEvent
import profiles.KidsProfileParam
import profiles.ProfileAnalyticsEvent
import auth.profiles.select.ProfileSelectionFragment
import r7.j_2
import r7.p_2
import rh.g_2
import session2.LoginState
import app.dispatch2.c2_2
import app.dispatch2.e2_2
import app.dispatch2.l0_2
import app.user.UserController
import app.user.state.ConsentState
import app.user.state.SessionState
import io.reactivex.rxjava3.functions.Consumer

/**
 * One callback type shared by several listeners; [kind] selects which behaviour runs for [target].
 */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) :
    bg.f<Any?, Any?>,
    q5.b_2.a_2<Any?>,
    p_2.b_2<Any?>,
    p_2.a_2<Any?>,
    da.a_2<Any?, Any?>,
    p0_2,
    d0_2<Any?>,
    Consumer<Any?>,
    bg.a_2 {

    /**
     * Ignores kind. The target's f and the consumer wrapped in e2_2.b_2 are passed together to F0
     * on the event.
     */
    override fun a(
        event: Any?,
        consumer: j_2,
    ) {
        val player = target as l0_2
        (event as e2_2.c_2).F0(player.f, e2_2.b_2(consumer))
    }

    /**
     * Only kinds 8, 9 and 10 are matched explicitly. Every other kind falls into the
     * ProfilesActivity branch, so any unlisted kind reaching accept is cast to that activity.
     */
    override fun accept(value: Any?) {
        when (kind) {
            8 -> {
                val fragment = target as UserAccountFragment
                val event = value as KidsProfileConfirmationEventType
                // Only a successful EditPasswordEvent sets the flag. Other event types and
                // non-success results leave passwordChanged as it was, and nothing here ever
                // resets it.
                if (event is EditPasswordEvent && event.result == ProfileResult.Success) {
                    fragment.passwordChanged = true
                }
            }

            9 -> {
                val viewModel = target as PinViewModel
                val resourceError = value as Throwable
                // Loading is set to false before the error is mapped and logged, so it is cleared
                // for every throwable type.
                viewModel.loading.k(false)
                l40.a_2.a.f(resourceError, "Failed to get user email")
                // An IOException maps to the network error text; any other throwable gets the
                // generic forgot-PIN error text.
                val error = when (resourceError) {
                    is IOException -> viewModel.stringProviderApi.getFormattedString(R.string.auth_error_network)
                    else -> viewModel.stringProviderApi.getFormattedString(R.string.parental_control_forgot_pin_error)
                }
                val pinState = viewModel.pinState
                // The error state is published only when pinState.d() returns non-null; otherwise
                // pinState is given null rather than an error state.
                pinState.k(if (pinState.d() != null) ParentalControlViewState(ParentalControlResult.Error(error)) else null)
            }

            10 -> {
                // value is nullable. A null error matches none of the three types below and so
                // goes to the logging branch, as does a wrapper whose cause is null.
                var error = value as Throwable?
                // Errors that could not be delivered are wrapped; inspect the original one.
                if (error is ag.e_2) {
                    error = error.cause
                }
                // Programming errors are passed on to the thread's handler, anything else is only logged.
                if (error is NullPointerException || error is IllegalArgumentException || error is IllegalStateException) {
                    // The handler is looked up at call time, so whatever handler the current
                    // thread has installed receives the error together with that thread.
                    Thread.currentThread().uncaughtExceptionHandler
                        .uncaughtException(Thread.currentThread(), error)
                } else {
                    l40.a_2.a.c(error, "Discarded RX error")
                }
            }

            else -> {
                // Default branch for every kind other than 8, 9 and 10.
                val activity = target as ProfilesActivity
                val event = value as KidsProfileConfirmationEventType
                // A successful start shows the edit fragment under the tag profile-edit and then
                // emits a Started ProfileEditorEvent for the same profile id. Start events with
                // any other result do nothing.
                if (event is ProfileStartEditEvent) {
                    if (event.result == ProfileResult.Success) {
                        activity.showFragment(activity.melneVexApi.createEditProfileFragment(event.profileId), "profile-edit")
                        activity.eventApi.events.emit(ProfileEditorEvent(ProfileResult.Started, event.profileId))
                    }
                } else if (event is ProfileSelectorEvent) {
                    // Only launchMode 1 closes the activity after a successful selection; in other
                    // modes the activity stays open.
                    if (event.result == ProfileResult.Success && activity.launchMode == 1) {
                        activity.finish()
                    }
                } else if (event is ProfileEditorEvent) {
                    val result = event.result
                    // Success and Cancelled share the same exit. launchMode 2 finishes the
                    // activity, and any other mode calls u with q(-1, 0) on W(). Cancelled first
                    // hides the keyboard, and any other result is ignored.
                    if (result == ProfileResult.Success) {
                        if (activity.launchMode == 2) {
                            activity.finish()
                        } else {
                            val fragmentManager = activity.W()
                            fragmentManager.u(fragmentManager.q(-1, 0), false)
                        }
                    } else if (result == ProfileResult.Cancelled) {
                        activity.hideKeyboard()
                        if (activity.launchMode == 2) {
                            activity.finish()
                        } else {
                            val fragmentManager = activity.W()
                            fragmentManager.u(fragmentManager.q(-1, 0), false)
                        }
                    }
                }
            }
        }
    }

    /**
     * kinds 0 and 1 are explicit. Every other kind assumes a PasswordFormViewModel target and a
     * ConsentState input.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            0 -> {
                return UserService.parseUserEditResponse(target as UserService, input as c0<*>)
            }

            1 -> {
                val controller = target as UserController
                @Suppress("UNCHECKED_CAST")
                val (userState, loginState) = input as Pair<SessionState, LoginState>
                // A logged-in state registers the user and subscription info and starts a refresh
                // from its last-update timestamp. Any other login state only calls refresh on the
                // session manager.
                if (loginState is LoginState.Logged) {
                    controller.sessionManager.onUserLoggedIn(loginState.userInfo, loginState.subscriptionInfo)
                    controller.startRefresh(loginState.timeStampLastUpdate)
                } else {
                    controller.sessionManager.refresh()
                }
                return userState
            }

            else -> {
                val viewModel = target as PasswordFormViewModel
                val consentState = input as ConsentState
                val stringProviderApi = viewModel.stringProviderApi
                val action1: PasswordChangeAction
                when (consentState) {
                    is ConsentState.Initial -> {
                        action1 = PasswordChangeAction.Dismiss
                    }

                    is ConsentState.Error -> {
                        // Field errors take precedence over the general message.
                        val hasFieldErrors = !(consentState.termsErrors.isEmpty() && consentState.passwordErrors.isEmpty())
                        val str: String
                        // With any field error, the general message is an empty string. Otherwise
                        // the response description is used, and when that is null the error code
                        // picks a localized fallback; both listed codes give the same general
                        // message.
                        if (hasFieldErrors) {
                            str = ""
                        } else {
                            val userDataErrorDetailResponse = consentState.error
                            str = userDataErrorDetailResponse.description
                                ?: when (userDataErrorDetailResponse.errorCode) {
                                    UserDataError.UNKNOWN_ERROR ->
                                        stringProviderApi.getFormattedString(R.string.error_general_message)

                                    UserDataError.INPUT_ERROR ->
                                        stringProviderApi.getFormattedString(R.string.error_general_message)
                                }
                        }
                        val str2: String
                        // Each error set becomes one string joined with comma and space, so
                        // messages A and B give "A, B". An empty set gives an empty string.
                        // Example: one password error and no terms errors yields an empty
                        // generalError, that one message as passwordError and an empty termsError.
                        val set = PasswordChangeAction.errorMessages(stringProviderApi, consentState.passwordErrors)
                        if (set.isNotEmpty()) {
                            str2 = set.joinToString(", ")
                        } else {
                            str2 = ""
                        }
                        val set2 = PasswordChangeAction.errorMessages(stringProviderApi, consentState.termsErrors)
                        val charSequence2: String
                        if (set2.isNotEmpty()) {
                            charSequence2 = set2.joinToString(", ")
                        } else {
                            charSequence2 = ""
                        }
                        // loading is fixed to false here, so showing errors also takes the form
                        // out of its loading state.
                        action1 = PasswordChangeAction.Edit(PasswordFormState(
                            generalError = str,
                            passwordError = str2,
                            loading = false,
                            termsError = charSequence2,
                        ))
                    }
                }
                return action1
            }
        }
    }

    /**
     * Ignores kind and requestKey. A missing value under feeds_list, or a value that is not a
     * List, is treated as null and the method does nothing.
     */
    override fun b(bundle: Bundle, requestKey: String) {
        val fragment = target as BasePhoneFeedsFragment
        var feeds = bundle.getSerializable("feeds_list")
        if (feeds !is List<*>) {
            feeds = null
        }
        val feedList: List<*>? = feeds as List<*>?
        if (feedList != null) {
            val viewModel = fragment.viewModel as CategoryFeedsViewModel
            // currentFeed is set before the continuation is launched through g_2.f on
            // m_2.m(viewModel). applyFeed runs straight away only when userProfileState is already
            // non-null.
            val loadedFeeds = FeedState(feedList)
            viewModel.currentFeed = loadedFeeds
            g_2.f(m_2.m(viewModel), null, null, LoadCategoryFeedsContinuation(viewModel, null), 3)
            val userProfileState = viewModel.userProfileState
            if (userProfileState != null) {
                viewModel.applyFeed(loadedFeeds)
            }
        }
    }

    /**
     * kinds 7, 11 and 12 are explicit. Every other kind expects a ProfileSelectionFragment target
     * and a list of profiles.
     */
    override fun d(value: Any?) {
        when (kind) {
            7 -> {
                val activity = target as SumoAuthActivity
                val event = value as KidsProfileConfirmationEventType
                val navigationResolver = activity.navigationResolver
                // Most event types finish the activity on Success. Cancellation has its own
                // handling only for login and terms, and results not checked for an event type are
                // ignored.
                when (event) {
                    is LoginEvent -> {
                        val result = event.result
                        if (result == ProfileResult.Success) {
                            activity.finishWithSuccess()
                        } else
                            if (result == ProfileResult.Cancelled) {
                                // A cancelled login calls u with q(-1, 0) on W() and then tracks
                                // LOGIN_ABORTED, but only when navigationApi is non-null.
                                val w = activity.W()
                                w.u(w.q(-1, 0), false)
                                val handler = navigationResolver.navigationApi
                                if (handler != null) {
                                    handler.trackEvent(AnalyticsEvent.LOGIN_ABORTED)
                                }
                            }
                    }

                    is ProfileSelectorEvent -> {
                        if (event.result == ProfileResult.Success) {
                            activity.finishWithSuccess()
                        }
                    }

                    is TermsEvent -> {
                        val result = event.result
                        if (result == ProfileResult.Cancelled) {
                            val handler2 = navigationResolver.navigationApi
                            if (handler2 != null) {
                                handler2.trackEvent(AnalyticsEvent.TERMS_ABORTED)
                            }
                        } else
                            if (result == ProfileResult.Success) {
                                activity.finishWithSuccess()
                            }
                    }

                    is ForgotPasswordEvent -> {
                        if (event.result == ProfileResult.Success) {
                            // fromEditUser decides between staying in the activity through u(q(-1,
                            // 0)) and finishing with success. The EditPasswordEvent branch below
                            // follows the same rule.
                            if (event.fromEditUser) {
                                val w1 = activity.W()
                                w1.u(w1.q(-1, 0), false)
                            } else {
                                activity.finishWithSuccess()
                            }
                        }
                    }

                    is EditPasswordEvent -> {
                        if (event.result == ProfileResult.Success) {
                            if (event.fromEditUser) {
                                val w2 = activity.W()
                                w2.u(w2.q(-1, 0), false)
                            } else {
                                activity.finishWithSuccess()
                            }
                        }
                    }

                    is FenlaRoEvent -> {
                        if (event.result == ProfileResult.Success) {
                            activity.finishWithSuccess()
                        }
                    }

                    is EditUserEvent -> {
                        if (event.result == ProfileResult.Success) {
                            activity.finishWithSuccess()
                        }
                    }

                    is ParentalVerifyEvent -> {
                        if (event.result == ProfileResult.Success) {
                            activity.finishWithSuccess()
                        }
                    }
                }
            }

            11 -> {
                val activity = target as TvMainActivity
                val state = value as LoginValidationState
                // Either a login error or a login cancel being non-null shows the failure. When
                // both are null, nothing happens.
                if (state.userLoginError != null || state.userLoginCancel != null) {
                    activity.showLoginFailure()
                }
            }

            12 -> {
                val fragment = target as NorvaRenFragment
                val actionEvent = value as PinResult
                // ERROR keeps the fragment open with the error set. OK emits a successful
                // ParentalVerifyEvent carrying the pin before dismissing, so the event goes out
                // while the fragment still exists.
                when (actionEvent) {
                    is PinResult.ERROR -> fragment.setPinError(actionEvent.error)
                    is PinResult.OK -> {
                        fragment.authUIEventsApi.events.emit(ParentalVerifyEvent(ProfileResult.Success, actionEvent.pin))
                        fragment.dismiss()
                    }
                }
            }

            else -> {
                val fragment = target as ProfileSelectionFragment
                val profiles = value as List<*>
                val binding = fragment.requireBinding()
                // An empty list hides the edit menu, both the menu item when one is present and
                // the flag. It also shows the empty view and hides the title and the list.
                if (profiles.isEmpty()) {
                    val menuItem = fragment.editMenuItem
                    if (menuItem != null) {
                        menuItem.isVisible = false
                    }
                    fragment.isEditMenuVisible = false
                    binding.emptyView.visibility = View.VISIBLE
                    binding.titleView.visibility = View.GONE
                    binding.profileList.visibility = View.GONE
                } else {
                    // The title is shown only when hideTitle is false. The edit menu is re-enabled
                    // only when no profile is selected, and otherwise its current visibility is
                    // left unchanged.
                    if (!fragment.hideTitle) {
                        binding.titleView.visibility = View.VISIBLE
                    }
                    if (fragment.selectedProfile == null) {
                        val menuItem = fragment.editMenuItem
                        if (menuItem != null) {
                            menuItem.isVisible = true
                        }
                        fragment.isEditMenuVisible = true
                    }
                    binding.emptyView.visibility = View.GONE
                    binding.profileList.visibility = View.VISIBLE
                    fragment.renderProfileList(profiles, true)
                }
            }
        }
    }

    /**
     * kind 3 passes the target's f to F on the observer. Any other kind calls B0 on the listener
     * with the target as the event time.
     */
    override fun invoke(observer: Any?) {
        when (kind) {
            3 -> {
                val playbackInfo = target as c2_2
                (observer as e2_2.c_2).F(playbackInfo.f)
            }

            else -> {
                val eventTime = target as u5.b_2.a_2
                val listener = observer as u5.b_2
                listener.B0(eventTime)
            }
        }
    }

    override fun run() {
        val presenter = target as ProfileEditPresenter
        // Loading is cleared and tracking happens before `Discard` is emitted, so `Discard` is
        // always the last step. Tracking is skipped without a tracker.
        presenter.loadingRelay.accept(false)
        val tracker = presenter.analyticsTracker
        if (tracker != null) {
            // The parameter pair records whether the edited profile is a kids profile.
            tracker.trackProfileEvent(
                ProfileAnalyticsEvent.UPDATE_PROFILE,
                Pair(KidsProfileParam.KIDS_PROFILE, presenter.profile.isKidsProfile),
            )
        }
        presenter.actionRelay.accept(ProfileEditAction.Discard)
    }

    /**
     * Ignores kind and always returns null. When task.r() is true, task.n() is passed to d on the
     * target. Otherwise task.m() must be non-null, because requireNonNull throws
     * NullPointerException before c is reached.
     */
    override fun then(task: da.i_2<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val source = target as da.j_2<Any?>
        if (task.r()) {
            source.d(task.n())
        } else {
            val exception = task.m()
            Objects.requireNonNull(exception)
            source.c(exception)
        }
        return null
    }

    /**
     * Ignores kind and returns whatever y() on the target returns.
     */
    override fun execute(): Any? {
        return (target as p5.d_2).y()
    }
}
