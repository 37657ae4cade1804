/*
 * Shows the forgot-password screen. It inflates a fixed layout, checks that every required child
 * view exists, and keeps a binding to the button, the email info text and the progress bar. The
 * activity-scoped NavEventViewModel is fetched in onAttach. The screen's own
 * ForgotPasswordViewModel is fetched in onCreate and seeded with any email passed in the
 * arguments. onViewCreated then routes that view model's state to an AuthViewObserver built on
 * this fragment. Through the AuthNavigator and AuthScreenState overrides it asks its host for a
 * close button and up navigation, supplies the title and icon resources, and turns a dismiss
 * request into a cancelled result.
 */
package app.auth.forgotpassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.m_2
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.auth.databinding.AuthPasswordForgotBinding
import app.auth.ui.AuthNavigator
import app.auth.ui.AuthScreenState
import app.auth.ui.ForgotPasswordEvent
import app.auth.ui.NavEventViewModel
import app.auth.ui2.AuthViewObserver
import app.feature.AnalyticsScreen
import app.views.ViewLookup
import events.ProfileResult
import viewmodel.ViewModelFactory
import analytics2.AnalyticsTracker
import auth.api.AuthPresentationApi
import auth.forgotpassword.ForgotPasswordViewModel
import javax.inject.Inject
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView

/** Screen for requesting a reset of a forgotten password */
class ForgotPasswordFragment() : Fragment(), AuthNavigator, AuthScreenState {

    @Inject
    lateinit var authPresentationApi: AuthPresentationApi
    @Inject lateinit var viewModelFactory: ViewModelFactory
    /**
     * Nullable, so screen tracking in onResume is skipped when no tracker is present.
     */
    @Inject var analyticsTracker: AnalyticsTracker? = null

    /**
     * Obtained from the activity's ViewModelProvider, so fragments of the same activity that ask
     * for this class through the same factory get the same instance.
     */
    lateinit var authViewModel: NavEventViewModel
    lateinit var forgotPasswordViewModel: ForgotPasswordViewModel

    /**
     * Set only after onCreateView finds all required views, and cleared in onDestroyView, so it is
     * null whenever no view exists.
     */
    var binding: AuthPasswordForgotBinding? = null

    override fun onAttach(context: Context) {
        m_2.r(this)
        super.onAttach(context)
        authViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(NavEventViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        forgotPasswordViewModel = authPresentationApi.getForgotPasswordViewModel(this)
        // Prefills the username from the "user_email" argument; null is passed when there are no
        // arguments or the key is absent.
        forgotPasswordViewModel.onUsernameChanged(arguments?.getString("user_email"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.authui_fragment_password_forgot, container, false)
        // Every required child view must be present; the first missing one is reported by name
        var id = R.id.authui_password_forgot_branding_logo
        if ((ViewLookup.findChildView(id, view) as AppCompatImageView?) != null) {
            id = R.id.authui_password_forgot_button
            val button = ViewLookup.findChildView(id, view) as Button?
            if (button != null) {
                id = R.id.authui_password_forgot_email_info
                val emailInfo = ViewLookup.findChildView(id, view) as Tv2TextView?
                if (emailInfo != null) {
                    id = R.id.authui_password_forgot_header_title
                    if ((ViewLookup.findChildView(id, view) as Tv2TextView?) != null) {
                        id = R.id.authui_password_forgot_input_form
                        if ((ViewLookup.findChildView(id, view) as ScrollView?) != null) {
                            id = R.id.authui_password_forgot_loading_message
                            if ((ViewLookup.findChildView(id, view) as Tv2TextView?) != null) {
                                id = R.id.authui_password_forgot_progressbar
                                val progressBar = ViewLookup.findChildView(id, view) as ContentLoadingProgressBar?
                                if (progressBar != null) {
                                    id = R.id.authui_password_forgot_readonly_container
                                    if ((ViewLookup.findChildView(id, view) as LinearLayout?) != null) {
                                        // The layout root must be a FrameLayout; any other root
                                        // type makes this cast throw ClassCastException.
                                        val root = view as FrameLayout
                                        // Only four of the checked views are kept here; the rest
                                        // are looked up just to confirm they exist.
                                        binding = AuthPasswordForgotBinding(root, button, emailInfo, progressBar)
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that failed. For example, a missing progress bar reports the
        // resource name of authui_password_forgot_progressbar.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed,
        // since the fragment can outlive its view.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Tracking needs both an attached activity and an injected tracker; if either is null,
        // nothing is sent.
        activity?.let { analyticsTracker?.trackScreen(it, AnalyticsScreen.FORGOT_PASSWORD, "ForgotPasswordFragment") }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, so
        // state is not delivered to a destroyed view.
        forgotPasswordViewModel.getViewState().observe(viewLifecycleOwner, AuthViewObserver(this))
    }

    override fun canDismiss(): Boolean {
        // Reports a Cancelled result through the shared navigation view model, then returns false
        // rather than allowing the dismissal directly.
        authViewModel.handleNavEvent(ForgotPasswordEvent(ProfileResult.Cancelled))
        return false
    }

    override fun isCloseButtonVisible() = true

    override fun isHomeAsUpEnabled() = true

    @StringRes
    override fun getTitleRes() = R.string.forgot_password_title

    @DrawableRes
    override fun getCloseIconRes() = R.drawable.authui_ic_popup_close

    /**
     * Both are no-ops, because this screen keeps no dismiss logic or state of its own to clear.
     */
    override fun dismiss() {}

    override fun clearState() {}

    companion object
}
