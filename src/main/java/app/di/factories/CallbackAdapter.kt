/*
 * Routes callbacks from several interfaces, including an Rx Consumer and a lifecycle Observer,
 * into one class, where the integer kind picks which branch runs and which concrete type target is
 * cast to. Each override switches on kind on its own, so the same number can mean different work
 * in different methods. A target or value of the wrong type fails with ClassCastException at its
 * cast. Branches cover mapping a value through a function, session and profile error handling,
 * rendering the subscription screen from its UI state, and showing a profile snackbar. The adapter
 * holds no state beyond target and kind.
 */
package app.di.factories

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.g1_2
import androidx.lifecycle.Observer
import app.auth.navigation.AuthNavigationEvent
import com.google.android.exoplayer2.ui.p_2
import com.google.android.material.snackbar.Snackbar
import app.context2.Event
import no.amedia.direktesport.R
import no.tv2.android.lib.authui.SumoAuthActivity
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationResponse
import no.tv2.android.lib.commonui.Tv2TextView
import parentalcontrol.ParentalControlFragment
import auth.usecases.UserDependencies
import app.profile.ProfileEditPresenter
import auth.profiles.select.ProfileSelectionFragment
import related.RelatedAdapterMode
import session2.LoginState
import session2.SessionException
import subscription.ui.ReloadAction
import subscription.ui.SubscriptionFragment
import subscription.ui.ViewPostAction
import subscriptions.SubscriptionViewModel
import app.dispatch2.c2_2
import app.dispatch2.e2_2
import app.dispatch2.u0_2
import app.user.UserController
import java.io.IOException
import io.reactivex.rxjava3.functions.Consumer

// One class for several callbacks; [kind] selects the callback that runs.
class CallbackAdapter(
    val target: Any?,
    val kind: Int,
) : bg.f<Any?, Any?>, u0_2.e_2, r7.p_2.a_2<Any?>, Observer<Any?>, Consumer<Any?> {

    /**
     * Kinds 0 and 1 treat target as a one-argument function and return its result cast to a
     * nullable RegexMatcher or Boolean; every other kind expects a UserController target and a
     * Long value.
     */
    override fun apply(value: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val target = target as (Any?) -> Any?
                return target(value) as RegexController.RegexMatcher?
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val target = target as (Any?) -> Any?
                return target(value) as Boolean?
            }
            else -> {
                val target = target as UserController
                // The Long is only checked by the cast and not otherwise used; Single.just
                // captures the session state at the moment apply runs, not when the Single is
                // later subscribed.
                value as Long
                return io.reactivex.rxjava3.core.Single.just(target.sessionState.current())
            }
        }
    }

    /**
     * Kinds 5 and 6 handle a login state and a phone verification response; every other kind
     * handles a throwable from saving a profile.
     */
    override fun accept(value: Any?) {
        when (kind) {
            5 -> {
                val target = target as UserController
                val state = value as LoginState?
                if (state is LoginState.LoggedOut) {
                    // Only a LoggedOut state produces an error, and only when errorView is
                    // non-null; any other state, including null, is ignored.
                    target.errorView?.onError(SessionException("Error initializing session state: refresh with cached user"))
                }
            }
            6 -> {
                val target = target as UserDependencies
                // The response is cast but its content is never inspected, so any response, even
                // null, clears the session.
                value as PhoneVerificationResponse?
                target.userController.clearSession()
            }
            else -> {
                val target = target as ProfileEditPresenter
                val throwable = value as Throwable?
                l40.a_2.a.e(throwable)
                target.isSaving.accept(false)
                // An IOException maps to the network error string; every other throwable,
                // including a null one, falls to the general message.
                val errorRes = when (throwable) {
                    is IOException -> R.string.auth_error_network
                    else -> R.string.error_general_message
                }
                // The chosen resource id is resolved to text through stringProvider before it is
                // pushed to messages, after isSaving has already been set to false.
                target.messages.accept(target.stringProvider.getString(errorRes))
            }
        }
    }

    /**
     * Kind 1 here is unrelated to kind 1 in apply; it passes target.i.d to M0, while every other
     * kind passes the possibly null target to Q0.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> {
                val target = target as c2_2
                (value as e2_2.c_2).M0(target.i.d)
            }
            else -> {
                val target = target as u5.b_2.a_2?
                (value as u5.b_2).Q0(target)
            }
        }
    }

    /**
     * Kind 3 handles auth navigation events, 4 toggles a loading layout, 7 renders subscription UI
     * state, and every other kind shows a profile error snackbar.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            3 -> {
                val target = target as SumoAuthActivity
                val event = value as AuthNavigationEvent
                // The navigation resolver receives the event before the view model is told about
                // it.
                target.navigationResolver.handleNavigationEvent(target, event.authUIEvent, event.data)
                target.authViewModel.handleNavEvent(event.authUIEvent)
            }
            4 -> {
                val target = target as ParentalControlFragment
                val show = value as Boolean
                // binding!! throws if the fragment's binding is null when the value arrives.
                target.binding!!.authuiParentalControlLayoutLoading.visibility = if (show) View.VISIBLE else View.GONE
            }
            7 -> {
                val target = target as SubscriptionFragment
                // A null state matches none of the branches below, so the screen is left
                // unchanged.
                val uiState = value as SubscriptionViewModel.UiState?

                if (uiState is SubscriptionViewModel.UiState.Error) {
                    val errorState: SubscriptionViewModel.UiState.Error = uiState

                    // ReloadAction and ViewPostAction both wrap the fragment and are handed to
                    // displayErrorHelper together with the state's message type.
                    target.displayErrorHelper.displayError(
                        ReloadAction(target),
                        ViewPostAction(target),
                        errorState.messageType,
                    )

                } else if (uiState == SubscriptionViewModel.UiState.Loading) {
                    val binding = target.binding
                    // The loading view change is posted rather than run directly, so it executes
                    // on a later pass of the view's message queue.
                    binding.loading.post(g1_2(binding.loading, 1))

                    binding.layoutContent.visibility = View.GONE
                    binding.emptyContainer.visibility = View.GONE

                } else if (uiState is SubscriptionViewModel.UiState.Success) {
                    val binding = target.binding
                    binding.loading.post(v0.f(binding.loading, 0))

                    // An empty result hides the content and shows the empty container; the click
                    // listener is set again on every empty emission.
                    if (uiState.empty) {
                        binding.layoutContent.visibility = View.GONE
                        binding.emptyContainer.visibility = View.VISIBLE
                        binding.emptyButton.setOnClickListener(p_2(target, 7))

                    } else {
                        binding.emptyContainer.visibility = View.GONE
                        val subs = uiState.subscriptions

                        val inflater = LayoutInflater.from(target.requireContext())

                        // Earlier rows are cleared while the first and last children stay; with 5
                        // children, removeViews(1, 3) removes indices 1 to 3, and with 2 or fewer
                        // children nothing is removed.
                        if (binding.layoutSubscriptions.childCount > 2) {
                            binding.layoutSubscriptions.removeViews(1, binding.layoutSubscriptions.childCount - 2)
                        }

                        for ((i, sub) in subs.withIndex()) {
                            // layoutContent serves only as the parent for layout parameters,
                            // because attachToRoot is false; the view is added to
                            // layoutSubscriptions by hand below.
                            val view = inflater.inflate(
                                R.layout.item_subscription,
                                binding.layoutContent,
                                false,
                            )

                            // Every text view of the item is required; the first missing one is reported.
                            var missingId = R.id.text_expiration
                            val statusDetail = dz.c_2.m(missingId, view) as Tv2TextView?
                            if (statusDetail != null) {
                                missingId = R.id.text_name
                                val name = dz.c_2.m(missingId, view) as Tv2TextView?
                                if (name != null) {
                                    missingId = R.id.text_payment
                                    val method = dz.c_2.m(missingId, view) as Tv2TextView?
                                    if (method != null) {
                                        missingId = R.id.text_price
                                        val price = dz.c_2.m(missingId, view) as Tv2TextView?
                                        if (price != null) {
                                            missingId = R.id.text_status
                                            val status = dz.c_2.m(missingId, view) as Tv2TextView?
                                            if (status != null) {
                                                // The item's root view must be a LinearLayout or
                                                // this cast throws.
                                                val linearlayout = view as LinearLayout
                                                name.text = sub.name
                                                method.text = sub.paymentMethod
                                                price.text = sub.price
                                                status.text = sub.status
                                                statusDetail.text = sub.statusDetail

                                                // Inserting at i + 1 places rows after the first
                                                // child in list order and pushes the kept last child
                                                // behind them; two subscriptions land at indices 1
                                                // and 2.
                                                binding.layoutSubscriptions.addView(linearlayout, i + 1)
                                                // continue skips the throw, which is reached only
                                                // when one of the lookups returned null.
                                                continue
                                            }
                                        }
                                    }
                                }
                            }
                            // missingId still holds the id of the lookup that failed, so the
                            // message names that view's resource.
                            val resourceName = view.resources.getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: $resourceName")
                        }

                        // The Disney section is shown with its text only when disneyText is
                        // non-null; the let block yields Unit, so run executes only for null.
                        uiState.overview.disneyText
                            ?.let { disneyText ->
                                binding.layoutDisney.visibility = View.VISIBLE
                                binding.textDisney.text = disneyText
                            }
                            ?: run {
                                binding.layoutDisney.visibility = View.GONE
                            }

                        val episodeTVODs = uiState.tvods
                        if (episodeTVODs.isNotEmpty()) {
                            binding.textTvodsTitle.visibility = View.VISIBLE
                            binding.listTvods.visibility = View.VISIBLE

                            // Items and mode are set on the shared relatedAdapter before s() is
                            // called; an empty list hides the title and list instead.
                            val adapter = target.relatedAdapter
                            adapter.items = episodeTVODs
                            adapter.mode = RelatedAdapterMode.MOVIE
                            adapter.s()
                        } else {
                            binding.textTvodsTitle.visibility = View.GONE
                            binding.listTvods.visibility = View.GONE
                        }

                        // Content becomes visible only after rows, the Disney section and the TVOD
                        // list have been filled.
                        binding.layoutContent.visibility = View.VISIBLE
                    }
                }

            }
            else -> {
                val target = target as ProfileSelectionFragment
                @Suppress("UNCHECKED_CAST")
                val event = value as Event<Unit>
                // The snackbar is built only when getContentIfNotHandled returns content; a null
                // result shows nothing.
                event.getContentIfNotHandled()
                    ?.let {
                        val message =
                            target.getString(R.string.profile_snackbar_error_message)

                        Snackbar
                            .j(
                                target.requireView(),
                                message,
                            )
                            .apply {
                                // Both colours are resolved through requireContext(), which throws
                                // if the fragment is no longer attached.
                                l(
                                    g0.a_2.c_2.a(
                                        target.requireContext(),
                                        R.color.branding_notification_warning,
                                    )
                                )
                                m(
                                    g0.a_2.c_2.a(
                                        target.requireContext(),
                                        R.color.branding_black,
                                    )
                                )
                                n()
                            }
                    }
            }
        }
    }
}
