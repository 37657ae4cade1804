/*
 * Runs a QR-code device login screen: it inflates the layout, starts a remote-portal login through
 * the repository obtained in onCreate, and collects the resulting login states on the fragment's
 * lifecycle scope. A ShowRemoteLogin state puts the user code, verification URL and a QR image on
 * screen, a finished or empty state leaves the screen, and failures either reveal an extra view or
 * leave with an error toast. Injection must happen in onAttach before onCreate reads the injected
 * fields, and only one login job runs at a time, cancelled when the view is destroyed.
 */
package app.injection

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.c1_2
import androidx.lifecycle.lifecycleScope
import app.auth.ui.AuthFlowResultEvent
import app.ui.binding.ErrorViewBinding
import app.controllers.MyListStore
import core.CoreApplication
import events.EventApi
import events.ProfileResult
import app.fragment.BaseFragment
import app.presentation.UiHelpers
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.Logger
import app.login.state.LoginState
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView
import auth.api.AuthPresentationApi
import app.injection2.QrUrlUseCase
import auth.login.AuthRepository
import auth.login.RemoteLoginData
import views.ViewFinder

class QrFragment : BaseFragment() {

    /**
     * Resolved lazily because getString needs an attached context, which the fragment lacks at
     * construction.
     */
    override val screenName: String by lazy {
        getString(R.string.analytics_screen_login_qr)
    }

    @Inject lateinit var uiHelpers: UiHelpers
    @Inject lateinit var authUIEventsApi: EventApi
    @Inject lateinit var qrUrlUseCase: QrUrlUseCase
    @Inject lateinit var partnerController: MyListStore

    /**
     * Set in onCreate from presentationApi; reading it before that throws because it is lateinit.
     */
    private lateinit var loginViewModel: AuthRepository
    /**
     * Current login collection, kept so a restart or view teardown can cancel it.
     */
    private var loginJob: Job? = null
    /**
     * Assigned in onCreateView; click handlers and state updates assume it is already set.
     */
    private lateinit var binding: ErrorViewBinding

    @Inject lateinit var viewModel: QrViewModel

    @Inject
    internal lateinit var presentationApi: AuthPresentationApi

    override fun onAttach(context: Context) {
        val appDependencies = (requireActivity().application as CoreApplication)
            .appDependencies
        // Injection runs before super.onAttach so every @Inject field is filled before onCreate
        // emits through authUIEventsApi and asks presentationApi for the repository.
        FragmentInjector(c1_2(), appDependencies, this).inject(this)

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reports the auth flow as started each time the fragment is created.
        authUIEventsApi.events.emit(AuthFlowResultEvent(ProfileResult.Started))

        loginViewModel = presentationApi.getAuthRepository(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_qr, container, false)

        // Looks up a view the layout has to contain and fails with its resource name when it is missing
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T =
            ViewFinder.findChildViewById(id, view) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val buttonCancel = requireChild<Button>(R.id.button_auth0_cancel)
        val buttonNewCode = requireChild<Button>(R.id.button_auth0_new_code)
        // Views whose results are dropped are still looked up so that a layout lacking them fails
        // here with the resource name.
        requireChild<Flow>(R.id.buttons_container)
        // The inflated root must itself be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        val root = view as ConstraintLayout
        requireChild<Tv2TextView>(R.id.image_auth0_step_ps)
        val qrCodeImage = requireChild<AppCompatImageView>(R.id.img_auth0_qr_code)
        ViewFinder.findChildViewById(R.id.layout_ps, view) as LinearLayout?
        val progress = requireChild<ContentLoadingProgressBar>(R.id.progress_auth0)
        requireChild<View>(R.id.qr_zone)
        val codeText = requireChild<Tv2TextView>(R.id.text_auth0_code)
        val errorText = requireChild<Tv2TextView>(R.id.text_auth0_error)
        requireChild<Tv2TextView>(R.id.text_auth0_step_1)
        val stepLinkText = requireChild<Tv2TextView>(R.id.text_auth0_step_1_link)
        requireChild<Tv2TextView>(R.id.text_auth0_step_2)
        requireChild<Tv2TextView>(R.id.text_ps_1)
        val helpText = requireChild<Tv2TextView>(R.id.text_ps_2)
        requireChild<Tv2TextView>(de.ixravan.mobile.R.id.title)

        // The root is passed twice; the argument order must follow ErrorViewBinding's constructor.
        binding = ErrorViewBinding(
            root,
            buttonCancel,
            buttonNewCode,
            root,
            qrCodeImage,
            progress,
            codeText,
            errorText,
            stepLinkText,
            helpText,
        )
        // Listeners and footer text read binding, so they run only after it is assigned.
        initClickListeners(buttonNewCode)
        configureFooterView()
        return binding.root
    }

    override fun onDestroyView() {
        // Cancelling here stops the collector from writing to views of a destroyed layout;
        // onViewCreated starts a fresh job for the next view.
        loginJob?.cancel()
        loginJob = null

        super.onDestroyView()
    }

    override fun isActiveState(): Boolean {
        // Each call reports the flow as cancelled; the false result goes back to BaseFragment's
        // caller.
        authUIEventsApi.events.emit(AuthFlowResultEvent(ProfileResult.Cancelled))
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Login starts as soon as the view exists, so a code is requested without user action.
        startRemoteLogin()
    }

    private fun initClickListeners(buttonNewCode: Button) {
        with(binding) {
            // Asking for a new code restarts the whole login, which cancels the running job first.
            buttonNewCode.setOnClickListener { startRemoteLogin() }
            retryButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        }
    }

    private fun configureFooterView() {
        // fromHtml in legacy mode parses the markup inside the chosen help string, so it shows as
        // styled text rather than raw tags.
        binding.footerView.text = Html.fromHtml(
            getString(if (uiHelpers.setup.isDirektesport()) R.string.qr_page_need_help_url_text_direktesport else R.string.qr_page_need_help_url_text),
            Html.FROM_HTML_MODE_LEGACY,
        )
    }

    /**
     * Turns each emitted login state into screen actions; states other than the three handled are
     * ignored.
     */
    private inner class LoginStateCollector(private val fragment: QrFragment) : FlowCollector<LoginState> {
        override suspend fun emit(value: LoginState) {
            when (value) {
                is LoginState.ShowRemoteLogin -> fragment.populateLoginInfo(value.loginData)
                is LoginState.LoginFinish -> {
                    // The toast uses the activity as context after the back press; the Success
                    // event below is emitted even when the activity is null.
                    fragment.activity?.run {
                        onBackPressed()
                        Toast.makeText(this, R.string.logged_in, Toast.LENGTH_SHORT).show()
                    }

                    authUIEventsApi.events.emit(AuthFlowResultEvent(ProfileResult.Success))
                }
                is LoginState.Empty -> {
                    fragment.activity?.onBackPressed()
                    // An empty state leaves the screen first and then calls profilesChooser with
                    // true.
                    viewModel.profilesChooser.profilesChooser(true)
                }
                else -> Unit
            }
        }
    }

    private fun populateLoginInfo(remoteLoginData: RemoteLoginData) {
        // For a code "AB12" the text reads AB12 while the description becomes "A B 1 2".
        binding.titleView.text = remoteLoginData.deviceActivation.userCode
        // Characters separated by spaces so screen readers spell the code out
        binding.titleView.contentDescription = remoteLoginData.deviceActivation.userCode.asSequence().joinToString(" ")
        binding.descriptionView.text = remoteLoginData.deviceActivation.verificationUrl
        // The QR image comes from a URL that qrUrlUseCase derives from completeUrl, not from the
        // verification URL shown as text.
        uiHelpers.imageConfig().loadImageUrl(
            binding.iconView,
            qrUrlUseCase.getQrUrl(remoteLoginData.deviceActivation.completeUrl),
            false,
        )
        // Ending the loading state hides the progress bar and shows the code.
        setLoading(false)
    }

    private fun showErrorAndFinish() {
        // Does nothing when the fragment is detached, since activity is then null.
        activity?.apply {
            onBackPressed()
            Toast.makeText(this, R.string.error_general, Toast.LENGTH_SHORT).show()
        }
    }

    private fun startRemoteLogin() {
        // Progress shows and the code hides until the first ShowRemoteLogin state; subtitleView
        // stays hidden unless an authorization or profile failure reveals it.
        setLoading(true)
        binding.subtitleView.visibility = View.INVISIBLE
        // Any earlier login is cancelled so at most one collector updates the views.
        loginJob?.cancel()
        loginJob = lifecycleScope.launch {
            try {
                // The partner is read from stateFlow's current value when login starts, so later
                // partner changes do not affect this run; collect suspends until the flow ends.
                loginViewModel.loginWithRemotePortal(partnerController.stateFlow.value.partner).collect(LoginStateCollector(this@QrFragment))
            } catch (e: Throwable) {
                // Catching Throwable also catches the cancellation raised by loginJob?.cancel(),
                // which ends in the silent CancellationException branch instead of being logged.
                when (e) {
                    is AuthRepository.AuthorizationFailedException, is AuthRepository.ProfileUnavailableException -> {
                        binding.subtitleView.visibility = View.VISIBLE
                    }
                    is AuthRepository.AuthException -> showErrorAndFinish()
                    is CancellationException -> Unit
                    else -> {
                        // Only unexpected errors are logged before leaving with the general error
                        // toast.
                        Logger.instance.logError(e, "Error when logging in with remote portal.")
                        showErrorAndFinish()
                    }
                }
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        // Loading swaps the two views: isGone removes the code from layout while the progress bar
        // shows.
        binding.progressBar.isVisible = loading
        binding.titleView.isGone = loading
    }

    companion object
}
