/*
 * Shows a multistream message in a screen that is dismissed from code, and reports on dismissal
 * whether the user accepted. onAttach injects the dependencies, onCreate hands the navigation
 * arguments to the view model, and onCreateView builds the binding by hand. onViewCreated wires
 * the buttons to the view model and collects two flows: state flow updates fill the views, and
 * router actions dismiss the screen. resultAccepted is set before that dismissal and read in
 * onDismiss, which emits the navigation result.
 */
package app.injection.player

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.c1_2
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.controllers.DefaultNavigationResultValue as DefaultNavigationResult
import app.controllers.NavigationResultEmitter
import app.databinding.TvFragmentMultistreamBinding
import seldenix.di.seldenixComponent
import app.di6.AppViewModelFactory
import app.extensions.getNavigationArguments
import lifecycle.launchInViewScope
import app.fragment.BaseScreenFragment
import app.presentation.UiHelpers
import no.tv2.android.seldenix.MultistreamViewModel as SeldenixNavigation
import no.tv2.android.seldenix.MultistreamViewModel.SeldenixAction
import no.tv2.android.seldenix.MultistreamViewModel.MultistreamState as SeldenixState
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation3.DefaultNavigationSource
import navigation3.NavigationMultistream
import no.amedia.direktesport.R
import core.CoreApplication
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.android.ui.tv.customview.TvButton

class TvMultistreamFragment : BaseScreenFragment() {

    @Inject
    lateinit var navigationResultController: NavigationResultEmitter

    @Inject
    lateinit var uiHelpers: UiHelpers

    @Inject
    lateinit var viewModelFactory: AppViewModelFactory<SeldenixNavigation>

    /**
     * Created lazily from the injected factory, so nothing may touch it before onAttach has run
     * the injection.
     */
    private val viewModel: SeldenixNavigation by viewModels { viewModelFactory }

    /**
     * Assigned only in onCreateView; because it is lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: TvFragmentMultistreamBinding

    /**
     * Starts false and becomes true only for a DismissAction, so every other way of closing
     * reports success = false.
     */
    private var resultAccepted: Boolean = false

    override fun onAttach(context: Context) {
        val appDependencies = (requireActivity().application as CoreApplication).appDependencies
        val seldenixDependencies = seldenixComponent(requireActivity().application as CoreApplication)
        // Injection runs before super.onAttach, so the injected fields are set before any later
        // lifecycle callback reads them.
        PlayerViewInjector(c1_2(), appDependencies, seldenixDependencies, this).injectMembers(this)

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogTheme(R.style.TvThemeDialog)

        // Runs on every creation, including recreation, so the view model receives the arguments
        // again each time.
        viewModel.setNavigation(getNavigationArguments<NavigationMultistream>())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.tv_fragment_multistream, container, false)
        // Tracks the first required view that could not be found
        var missingId = R.id.button_container
        // Each lookup that finds nothing leaves the run block with missingId still naming that
        // view, and the code falls through to the throw. For example, if multi_button_play is
        // absent, missingId was set to R.id.multi_button_play just before, so the message names
        // that resource.
        run {
            // The container is only checked for presence and is not kept in the binding.
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.button_container) ?: return@run
            missingId = R.id.multi_button_accept
            val buttonAccept = ViewBindings.findChildViewById<TvButton>(view, R.id.multi_button_accept) ?: return@run
            missingId = R.id.multi_button_play
            val buttonPlay = ViewBindings.findChildViewById<TvButton>(view, R.id.multi_button_play) ?: return@run
            missingId = R.id.multi_continue_watching
            val continueWatching =
                ViewBindings.findChildViewById<Tv2TextView>(view, R.id.multi_continue_watching) ?: return@run
            missingId = R.id.multi_description
            val description = ViewBindings.findChildViewById<Tv2TextView>(view, R.id.multi_description) ?: return@run
            missingId = R.id.multi_layout_content
            val layoutContent =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.multi_layout_content) ?: return@run
            missingId = R.id.multi_progressbar
            val progressbar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.multi_progressbar) ?: return@run
            missingId = R.id.multi_title
            val title = ViewBindings.findChildViewById<Tv2TextView>(view, R.id.multi_title) ?: return@run

            // The layout root must be a FrameLayout, or this cast throws ClassCastException.
            binding = TvFragmentMultistreamBinding(
                view as FrameLayout,
                buttonAccept = buttonAccept,
                buttonPlay = buttonPlay,
                continueWatching = continueWatching,
                description = description,
                layoutContent = layoutContent,
                progressbar = progressbar,
                title = title,
            )
            // A non-local return from the inline run block hands back the finished view and skips
            // the throw below.
            return view
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Emitted on every dismissal under DefaultNavigationSource, and success mirrors
        // resultAccepted at that moment.
        navigationResultController.emitResult(
            key = DefaultNavigationSource,
            value = DefaultNavigationResult(
                success = resultAccepted,
            ),
        )
    }

    override fun onStart() {
        super.onStart()
        activity?.let {
            // Logged on each start, and only while the fragment is attached to an activity.
            uiHelpers.analyticsController.logScreenView(it, "Multistream")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The click listeners only call the view model. The screen closes only when the router
        // emits an action, which observeNavigationEvent handles.
        binding.buttonAccept.setOnClickListener { viewModel.hide() }
        binding.buttonPlay.setOnClickListener { viewModel.reset() }

        // Both collections are tied to the view scope, so they stop when the view is destroyed and
        // restart with a new view.
        launchInViewScope {
            viewModel.stateFlow.onEach { observeViewState(it) }.launchIn(this)
            viewModel.router.onEach { observeNavigationEvent(it) }.launchIn(this)
        }
    }

    private fun observeNavigationEvent(action: SeldenixAction) {
        when (action) {
            is SeldenixAction.DismissAction -> {
                // The flag is set before dismiss() so that onDismiss reads true.
                resultAccepted = true
                dismiss()
            }
            is SeldenixAction.ContinueAction -> dismiss()
            is SeldenixAction.WebLink -> {}
        }
    }

    private fun observeViewState(viewState: SeldenixState) {
        // Any other state is ignored and leaves the progress bar and content visibility as they
        // were.
        if (viewState is SeldenixState.MultistreamMessage) {
            binding.run {
                title.text = viewState.title
                description.text = viewState.message
                continueWatching.text = viewState.continueWatching
                buttonPlay.text = viewState.buttonPlayLocal
                buttonAccept.text = viewState.buttonSeldenix

                // An empty message hides the description entirely instead of leaving a blank gap.
                // The same holds for the accept button when its label is empty.
                description.visibility =
                    if (viewState.message.isNotEmpty()) View.VISIBLE else View.GONE
                buttonAccept.visibility =
                    if (viewState.buttonSeldenix.isNotEmpty()) View.VISIBLE else View.GONE

                progressbar.visibility = View.GONE
                layoutContent.visibility = View.VISIBLE

                // Focus goes to the accept button when it is shown and otherwise to the play
                // button, so one of the two buttons holds focus once content appears.
                if (buttonAccept.visibility == View.VISIBLE) {
                    binding.buttonAccept.requestFocus()
                } else {
                    binding.buttonPlay.requestFocus()
                }
            }
        }
    }

    companion object
}
