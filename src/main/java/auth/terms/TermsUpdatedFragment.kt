/*
 * Shows terms text inside the auth flow and reports the user's decision. onAttach injects
 * dependencies and fetches the activity-scoped NavEventViewModel. onCreate reads
 * TermsUpdateMetadata from the arguments and has the TermsUpdateController load the terms.
 * onCreateView builds the binding, and onViewCreated wires the buttons and collects the
 * controller's termsFlow. Each TermsViewState updates text and loading views, and Accepted or
 * Declined content becomes a TermsEvent with Success or Cancelled on the shared view model. The
 * binding exists only between onCreateView and onDestroyView, and every binding!! access relies on
 * that window.
 */
package auth.terms

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import analytics2.AnalyticsTracker
import app.auth.ui.AuthNavigator
import app.auth.ui.AuthScreenState
import app.auth.ui.MessageReceiver
import app.auth.ui.NavEventViewModel
import app.auth.ui.TermsEvent
import app.bindings.screens.TwoButtonBinding
import app.feature.AnalyticsEvent
import app.feature.AnalyticsScreen
import app.terms.TermsUpdateController
import app.terms.TermsUpdateMetadata
import auth.api.AuthPresentationApi
import events.ProfileResult
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger2
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView
import viewstate.TermsContent
import viewstate.TermsViewState
import viewmodel.ViewModelFactory

class TermsUpdatedFragment : Fragment(), AuthScreenState, AuthNavigator {

    @Inject
    lateinit var authPresentationApi: AuthPresentationApi

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @set:Inject
    var analytics: AnalyticsTracker? = null

    private var binding: TwoButtonBinding? = null

    private lateinit var authViewModel: NavEventViewModel
    private lateinit var termsUpdatedViewModel: TermsUpdateController

    private lateinit var termsUpdateMetadata: TermsUpdateMetadata

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected factory is ready for the
        // ViewModelProvider call below.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // Scoped to the activity, so other fragments of the same activity get the same
        // NavEventViewModel instance.
        authViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[NavEventViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no argument bundle was set. A bundle without the "parcel"
        // entry falls back to a default TermsUpdateMetadata.
        val args = requireArguments().getParcelable<TermsUpdateMetadata>("parcel") ?: TermsUpdateMetadata()
        this.termsUpdateMetadata = args

        // The controller is obtained once per fragment instance, and showTerms starts loading
        // before any view exists.
        this.termsUpdatedViewModel = authPresentationApi.getTermsUpdateController(this)
        this.termsUpdatedViewModel.showTerms(args)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.authui_fragment_terms, container, false)
        // Every required child view must be present, otherwise the id of the first missing one is reported.
        var missingId = R.id.authui_terms_branding_logo
        if (ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.authui_terms_branding_logo) != null) {
            missingId = R.id.authui_terms_button_primary
            val primaryButton = ViewBindings.findChildViewById<Button>(root, R.id.authui_terms_button_primary)
            if (primaryButton != null) {
                missingId = R.id.authui_terms_button_secondary
                val secondaryButton = ViewBindings.findChildViewById<Button>(root, R.id.authui_terms_button_secondary)
                if (secondaryButton != null) {
                    missingId = R.id.authui_terms_container_buttons
                    val buttonContainer =
                        ViewBindings.findChildViewById<LinearLayout>(root, R.id.authui_terms_container_buttons)
                    if (buttonContainer != null) {
                        missingId = R.id.authui_terms_progressbar
                        val progressBar =
                            ViewBindings.findChildViewById<ContentLoadingProgressBar>(root, R.id.authui_terms_progressbar)
                        if (progressBar != null) {
                            missingId = R.id.authui_terms_toc_and_progress_container
                            if (ViewBindings.findChildViewById<FrameLayout>(root,
                                    R.id.authui_terms_toc_and_progress_container) != null) {
                                missingId = R.id.terms_intro_textview
                                val introText = ViewBindings.findChildViewById<Tv2TextView>(root, R.id.terms_intro_textview)
                                if (introText != null) {
                                    missingId = R.id.terms_scrollview
                                    if (ViewBindings.findChildViewById<NestedScrollView>(root, R.id.terms_scrollview) != null) {
                                        missingId = R.id.terms_textview
                                        val termsText = ViewBindings.findChildViewById<Tv2TextView>(root, R.id.terms_textview)
                                        if (termsText != null) {
                                            // The cast throws ClassCastException if the inflated
                                            // root is not a LinearLayout. The logo, frame and
                                            // scroll view are only checked for presence and are
                                            // not passed on.
                                            binding = TwoButtonBinding(
                                                root as LinearLayout,
                                                primaryButton,
                                                secondaryButton,
                                                buttonContainer,
                                                progressBar,
                                                introText,
                                                termsText
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returns null. missingId then holds the id that was being
        // checked at that point.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the old view hierarchy. Any later binding!! access throws
        // until the view is created again.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // Only tracked while attached to an activity, and only if the analytics tracker was
            // injected.
            analytics?.trackScreen(it, AnalyticsScreen.TERMS, "TermsUpdatedFragment")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without the intro, the screen goes straight to the full terms: the title text and second
        // button are hidden and the description is shown.
        if (!termsUpdateMetadata.showIntro) {
            showFullTerms()
        }

        (activity as? MessageReceiver)?.let {
            if (termsUpdateMetadata.showIntro) {
                it.showMessage(getString(R.string.terms_title))
            } else {
                it.showMessage(getString(R.string.updated_terms_title))
            }
        }

        // LinkMovementMethod makes links in the HTML-formatted text clickable.
        binding!!.descriptionText.movementMethod = LinkMovementMethod.getInstance()
        binding!!.titleText.movementMethod = LinkMovementMethod.getInstance()

        binding!!.firstButton.setText(R.string.terms_button_accept)
        binding!!.firstButton.setOnClickListener { termsUpdatedViewModel.onDismiss() }
        binding!!.secondButton.setText(R.string.update_terms_button_read_terms)
        binding!!.secondButton.setOnClickListener { showFullTerms() }
        binding!!.titleText.text = Html.fromHtml(getString(R.string.updated_terms_info), Html.FROM_HTML_MODE_LEGACY)

        // The block waits until the view lifecycle reaches STARTED, and launchIn(this) ties the
        // collection to that coroutine, so it stops with the view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            termsUpdatedViewModel.termsFlow.onEach { viewState -> updateViewState(viewState) }.launchIn(this)
        }

        // Runs before the collection above begins, because that waits for STARTED.
        termsUpdatedViewModel.onAccept()
    }

    private fun updateViewState(viewState: TermsViewState) {
        // Every state first calls setLoading(true), which shows the buttons and hides the progress
        // bar. Only Ready then calls setLoading(false), which does the reverse.
        setLoading(true)
        val terms = viewState.content

        if (terms is TermsContent.Loaded) {
            // The raw HTML is written to the log before it is rendered.
            Logger2.instance.log(terms.html)
            binding!!.descriptionText.text = Html.fromHtml(terms.html, Html.FROM_HTML_MODE_LEGACY)
        } else if (terms == TermsContent.Accepted) {
            // Accepted and Declined map to Success and Cancelled nav events. Any other content
            // only gets the setLoading(true) step.
            authViewModel.handleNavEvent(TermsEvent(ProfileResult.Success))
        } else if (terms == TermsContent.Ready) {
            setLoading(false)
        } else if (terms == TermsContent.Declined) {
            authViewModel.handleNavEvent(TermsEvent(ProfileResult.Cancelled))
        }
    }

    private fun showFullTerms() {
        // Also called directly from onViewCreated when there is no intro, so that path records the
        // click event as well.
        analytics?.trackEvent(AnalyticsEvent.CLICK_READ_TERMS)
        binding!!.titleText.visibility = View.GONE
        binding!!.secondButton.visibility = View.GONE
        binding!!.descriptionText.visibility = View.VISIBLE
    }

    private fun setLoading(state: Boolean) {
        val b = binding!!

        // INVISIBLE keeps the button container's layout space, while the progress bar below
        // switches with GONE.
        b.buttonContainer.visibility = if (state) View.VISIBLE else View.INVISIBLE
        if (state) {
            // The explicit visibility is set immediately after the show or hide call on the
            // progress bar.
            b.progressBar.hide()
            b.progressBar.visibility = View.GONE
        } else {
            b.progressBar.show()
            b.progressBar.visibility = View.VISIBLE
        }
    }

    override fun canDismiss(): Boolean {
        // Reports a cancellation through the shared view model and returns false.
        authViewModel.handleNavEvent(TermsEvent(ProfileResult.Cancelled))
        return false
    }

    override fun isHomeAsUpEnabled(): Boolean {
        // The isInitialized guard keeps this from throwing if it is called before onCreate assigns
        // the metadata. In that case it returns false.
        return if (::termsUpdateMetadata.isInitialized) !termsUpdateMetadata.showIntro else false
    }

    override fun clearState() {
    }

    override fun getTitleRes(): Int {
        // 0 is never a valid Android resource id.
        return 0
    }

    override fun getCloseIconRes(): Int {
        return R.drawable.authui_ic_popup_close
    }

    override fun dismiss() {
    }

    override fun isCloseButtonVisible(): Boolean {
        return false
    }

    companion object {
    }
}
