/*
 * Shows an age-limit selection screen in the auth flow. It inflates the pin-select layout, checks
 * that every required child view exists, wraps them in a CountrySpinnerBinding, and then fills the
 * spinner from the age array. The NavEventViewModel is taken from the activity in onAttach, and
 * the PlaybackController comes from authPresentationApi in onCreate. Both therefore exist before
 * onViewCreated observes playback state. Dismissing hides the keyboard and sends a FenlaRoEvent
 * carrying ProfileResult.Dismissed to the activity-scoped view model.
 */
package app.fenlaro

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.m_2
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.auth.navigation.AuthNavigator as AuthFragmentHost
import app.auth.ui.AuthNavigator
import app.auth.ui.AuthScreenState
import app.auth.ui2.AuthViewObserver
import app.auth.ui.FenlaRoEvent
import app.auth.ui.NavEventViewModel
import app.bindings.screens.CountrySpinnerBinding
import events.ProfileResult
import viewmodel.ViewModelFactory
import analytics2.AnalyticsTracker
import auth.api.AuthPresentationApi
import media.playback.PlaybackController
import com.google.android.exoplayer2.ui.u_2
import javax.inject.Inject
import no.amedia.direktesport.R
import no.tv2.android.lib.authui.util.PhonePinPicker
import no.tv2.android.lib.commontoolkit.extensions.hideKeyboard
import no.tv2.android.lib.commonui.Tv2TextView
import views.ViewFinder

class FenlaRoFragment : Fragment(), AuthScreenState, AuthNavigator {
    /**
     * _binding holds views only between onCreateView and onDestroyView, and binding throws a
     * NullPointerException if it is read outside that window.
     */
    private var _binding: CountrySpinnerBinding? = null
    val binding get() = _binding!!

    @Inject
    lateinit var authPresentationApi: AuthPresentationApi

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var injector: AnalyticsTracker
    /**
     * Obtained from the activity's ViewModelProvider, so it is shared through that activity's
     * store rather than owned by this fragment.
     */
    lateinit var authViewModel: NavEventViewModel
    /**
     * Assigned in onCreate, while canDismiss and onViewCreated read it, so it must be set before
     * either of them runs.
     */
    lateinit var fenlaRoViewModel: PlaybackController

    @JvmField
    var titleRes: Int = R.string.age_control_select_age_limit_title

    override fun onAttach(context: Context) {
        m_2.r(this)
        super.onAttach(context)

        val activity = requireActivity()

        // viewModelFactory is an @Inject lateinit field, so it must already be set here or this
        // line throws UninitializedPropertyAccessException.
        authViewModel = ViewModelProvider(activity, viewModelFactory).get(NavEventViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fenlaRoViewModel = authPresentationApi.getPlaybackController(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.authui_fragment_pin_select, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.authui_pin_select_age_spinner
        // Each lookup first records its id in missingId, so a failed null check falls through to
        // the throw with that id. For example, if the continue button is absent, the message names
        // authui_pin_select_button_continue.
        val spinner = ViewFinder.findChildViewById(R.id.authui_pin_select_age_spinner, view) as AppCompatSpinner?
        if (spinner != null) {
            missingId = R.id.authui_pin_select_age_title
            // The title, input form, loading message and readonly container are only checked for
            // presence and are not passed to the binding.
            if ((ViewFinder.findChildViewById(R.id.authui_pin_select_age_title, view) as Tv2TextView?) != null) {
                missingId = R.id.authui_pin_select_button_continue
                val button = ViewFinder.findChildViewById(R.id.authui_pin_select_button_continue, view) as Button?
                if (button != null) {
                    missingId = R.id.authui_pin_select_input_form
                    if ((ViewFinder.findChildViewById(R.id.authui_pin_select_input_form, view) as ScrollView?) != null) {
                        missingId = R.id.authui_pin_select_layout_age
                        val ageLayout = ViewFinder.findChildViewById(R.id.authui_pin_select_layout_age, view) as LinearLayout?
                        if (ageLayout != null) {
                            missingId = R.id.authui_pin_select_layout_pin_picker
                            val pinPickerLayout =
                                ViewFinder.findChildViewById(R.id.authui_pin_select_layout_pin_picker, view) as LinearLayout?
                            if (pinPickerLayout != null) {
                                missingId = R.id.authui_pin_select_loading_message
                                if ((ViewFinder.findChildViewById(R.id.authui_pin_select_loading_message, view) as Tv2TextView?) != null) {
                                    missingId = R.id.authui_pin_select_pin_picker
                                    val pinPicker =
                                        ViewFinder.findChildViewById(R.id.authui_pin_select_pin_picker, view) as PhonePinPicker?
                                    if (pinPicker != null) {
                                        missingId = R.id.authui_pin_select_progressbar
                                        val progressBar =
                                            ViewFinder.findChildViewById(R.id.authui_pin_select_progressbar, view) as ContentLoadingProgressBar?
                                        if (progressBar != null) {
                                            missingId = R.id.authui_pin_select_readonly_container
                                            if ((ViewFinder.findChildViewById(R.id.authui_pin_select_readonly_container, view) as LinearLayout?) != null) {
                                                missingId = R.id.authui_pin_select_settings_info
                                                val settingsInfo =
                                                    ViewFinder.findChildViewById(R.id.authui_pin_select_settings_info, view) as Tv2TextView?
                                                if (settingsInfo != null) {
                                                    // The cast requires the inflated layout's root to be
                                                    // a FrameLayout, and any other root throws
                                                    // ClassCastException.
                                                    val root = view as FrameLayout
                                                    _binding = CountrySpinnerBinding(
                                                        root,
                                                        spinner,
                                                        button,
                                                        ageLayout,
                                                        pinPickerLayout,
                                                        pinPicker,
                                                        progressBar,
                                                        settingsInfo,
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
            }
        }
        // Reached only when some lookup returned null, and getResourceName turns the recorded id
        // into a readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept while the fragment instance lives
        // on, which means binding throws after this point.
        _binding = null
    }

    override fun canDismiss(): Boolean {
        // Runs on both branches below, and does nothing when the fragment has no activity.
        activity?.hideKeyboard()

        // While playback is active this returns true and does nothing more, otherwise it sends the
        // dismissed event through dismiss and returns false.
        return if (fenlaRoViewModel.isPlaying()) {
            true
        } else {
            dismiss()
            false
        }
    }

    override fun isHomeAsUpEnabled(): Boolean = true

    override fun getCloseIconRes(): Int = R.drawable.authui_ic_popup_close

    override fun getTitleRes(): Int = titleRes

    override fun isCloseButtonVisible(): Boolean = true

    /**
     * Left empty, so there is nothing to reset on this screen.
     */
    override fun clearState() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only a host activity that implements the navigation AuthNavigator is asked to show this
        // fragment, and any other host is skipped.
        val ctx = activity as? AuthFragmentHost
        ctx?.showFragment(this)

        // Populate the age limit spinner
        val ageAdapter =
            ArrayAdapter.createFromResource(
                requireContext(),
                R.array.age,
                R.layout.authui_spinner_item,
            )
        // The closed spinner shows authui_spinner_item rows, while the open list uses
        // authui_dropdown_item.
        ageAdapter.setDropDownViewResource(R.layout.authui_dropdown_item)
        // countrySpinner is the age spinner found in onCreateView, and its positions follow the
        // order of R.array.age.
        binding.countrySpinner.adapter = ageAdapter

        binding.actionButton.setOnClickListener(u_2(this, 4))
        // Observing with viewLifecycleOwner ties updates to the view's lifecycle rather than the
        // fragment's, so they stop once the view is torn down.
        fenlaRoViewModel.getPlaybackState().observe(viewLifecycleOwner, AuthViewObserver(this, 7))
    }

    override fun dismiss() {
        // Ensure hiding keyboard
        activity?.hideKeyboard()
        // Also reached from canDismiss, which has already hidden the keyboard, so on that path the
        // keyboard is hidden twice before the event is sent.
        authViewModel.handleNavEvent(FenlaRoEvent(ProfileResult.Dismissed))
    }

    companion object
}
