/*
 * Shows a countdown screen for an upcoming event and hands off to the player when a Play state
 * arrives. onAttach injects the helpers, onCreate gives CountdownViewModel the navigation
 * arguments and start time, and onCreateView builds a view binding by hand. onViewCreated then
 * collects four view-model flows. UI state fills the texts and image, closes the screen or starts
 * playback, a loading flag toggles the spinner, and two error flows show a dialog or a toast.
 * Several outcomes leave the screen through the activity's back-press dispatcher.
 */
package app.player3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.c1_2
import app.activity.CloseableAwareActivity
import app.dialog2.DialogResult
import app.glide2.SumoImageUrl
import app.presentation.DisplayErrorHelper
import app.presentation.UiHelpers
import app.player.replay.CountdownViewModel
import app.ui.view.ContinueWatchingBinding
import app.fragment.ViewModelDialogFragment
import lifecycle.launchOnViewLifecycle
import app.fragment.requireNavigation
import app.model.ParcelableModel
import navigation3.UpcomingEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import no.tv2.android.lib.commonui.Tv2TextView
import core.CoreApplication

class PhoneCountdownFragment : ViewModelDialogFragment<CountdownViewModel>() {

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through a safe call, so
     * flow emissions that arrive after the view is gone do nothing.
     */
    private var binding: ContinueWatchingBinding? = null

    @Inject
    lateinit var errorHelper: DisplayErrorHelper

    @Inject
    lateinit var uiHelpers: UiHelpers

    override val viewModelClass: Class<CountdownViewModel>
        get() = CountdownViewModel::class.java

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so errorHelper and uiHelpers are set before any
        // later lifecycle callback reads them.
        PlayerComponent(
            m_2(),
            c1_2(),
            (requireActivity().application as CoreApplication).appDependencies,
            this
        ).injectFragment(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the view model its navigation and start time here, before onViewCreated starts
        // collecting its flows.
        val arguments =
            requireNavigation<UpcomingEvent>()
        viewModel.navigation = arguments
        viewModel.startTime = arguments.startTime
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layoutInflater = layoutInflater
        // Inflates without attaching to container, because the fragment machinery attaches the
        // returned root view itself.
        val view = layoutInflater.inflate(no.amedia.direktesport.R.layout.fragment_countdown, container, false)
        val constraintLayout = view as ConstraintLayout
        // Each required child is looked up by ID and, if absent, fails at once through
        // missingViewError instead of surfacing later as a null.
        val backButton = view.findViewById<ImageButton>(no.amedia.direktesport.R.id.btn_back)
            ?: missingViewError(view, no.amedia.direktesport.R.id.btn_back)
        val imageView = view.findViewById<ImageView>(de.ixravan.mobile.R.id.image)
            ?: missingViewError(view, de.ixravan.mobile.R.id.image)
        val progressBar = view.findViewById<ProgressBar>(no.amedia.direktesport.R.id.loading_view)
            ?: missingViewError(view, no.amedia.direktesport.R.id.loading_view)
        val tv2TextView = view.findViewById<Tv2TextView>(no.amedia.direktesport.R.id.text_countdown)
            ?: missingViewError(view, no.amedia.direktesport.R.id.text_countdown)
        val tv2TextView2 = view.findViewById<Tv2TextView>(no.amedia.direktesport.R.id.text_countdown_header)
            ?: missingViewError(view, no.amedia.direktesport.R.id.text_countdown_header)
        val tv2TextView3 = view.findViewById<Tv2TextView>(no.amedia.direktesport.R.id.text_metadata)
            ?: missingViewError(view, no.amedia.direktesport.R.id.text_metadata)
        val tv2TextView4 = view.findViewById<Tv2TextView>(no.amedia.direktesport.R.id.text_title)
            ?: missingViewError(view, no.amedia.direktesport.R.id.text_title)
        // Arguments follow the binding constructor's order, not the lookup order above: text_title
        // is passed before text_countdown.
        binding = ContinueWatchingBinding(
            constraintLayout,
            backButton,
            imageView,
            progressBar,
            tv2TextView4,
            tv2TextView,
            tv2TextView2,
            tv2TextView3
        )
        // Back goes through the dispatcher, so any registered back callbacks run before default
        // handling.
        backButton.setOnClickListener { (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() }
        return constraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed view alive.
        binding = null
    }

    // Same failure as a generated view binding when a required child view is absent
    private fun missingViewError(view: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All four collectors run in the scope given by launchOnViewLifecycle.
        launchOnViewLifecycle {
            viewModel.state.onEach(::onState).launchIn(this)
            viewModel.visibility.onEach(::onLoading).launchIn(this)
            viewModel.playerState.onEach(::displayError).launchIn(this)
            viewModel.playerFlow.onEach(::displayInlineError).launchIn(this)
        }
    }

    private fun onState(state: CountdownViewModel.UiState) {
        when (state) {
            is CountdownViewModel.UiState.Hidden -> {
                // Hidden closes the countdown by simulating a back press; nothing happens if the
                // host is not a ComponentActivity.
                val activity = activity as? ComponentActivity
                activity?.let {
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }

            is CountdownViewModel.UiState.Play -> {
                val activity = activity as? CloseableAwareActivity
                // Ignored unless the host is the player's activity.
                activity?.showPlayer(state.navigation)
            }

            is CountdownViewModel.UiState.Countdown -> {
                // Skipped entirely when no view exists.
                binding?.let {
                    it.actionText.setText(state.title)
                    it.textMetadata.setText(state.metadata)
                    // Empty metadata collapses its row with GONE so it takes no space in the
                    // layout.
                    it.textMetadata.visibility =
                        if (state.metadata.isNotEmpty()) View.VISIBLE else View.GONE
                    it.titleText.setText(state.countdown)
                    it.subtitleText.setText(state.countdownHeader)
                    it.image.contentDescription = state.title
                    // The image string is kept in the view's tag, so two consecutive Countdown
                    // states carrying the same image do not reload it; only a changed value
                    // triggers a new load.
                    if (it.image.tag != state.image) {
                        it.image.tag = state.image
                        uiHelpers.imageConfig().loadSumoImageUrl(
                            it.image,
                            SumoImageUrl(state.image, "identity16x9")
                        )
                    }
                }
            }
            else -> Unit
        }
    }

    private fun onLoading(visible: Boolean) {
        // The safe-call chain leaves the spinner alone once the view is destroyed.
        binding?.progress?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun displayError(result: DialogResult) {
        // Both callbacks are empty, so the fragment takes no action of its own after the error is
        // shown.
        errorHelper.displayError({}, {}, result)
    }

    private fun displayInlineError(message: String) {
        // Shows the message, then leaves the screen the same way as the Hidden state.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        val activity = activity as? ComponentActivity
        activity?.let {
            it.onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {
        /**
         * Stores the model under the key navigation in the fragment's arguments; onCreate expects
         * navigation arguments to be present.
         */
        fun newInstance(navigation: ParcelableModel): PhoneCountdownFragment {
            val fragment = PhoneCountdownFragment()
            fragment.arguments = bundleOf("navigation" to navigation)
            return fragment
        }
    }
}
