/*
 * Shows live channels in a list, feeding it and a custom playback snackbar from a LiveViewModel
 * loaded with the asset, channel and autoplay values from the fragment arguments. The adapter is
 * built once in onCreate and reattached to each new view, while the nullable binding is held only
 * between onCreateView and onDestroyView. Four view-model flows are collected while the view
 * exists and drive the loading indicators, the snackbar, error display and the list contents.
 * Clicking a channel asks the view model to play it.
 */
package app.di10

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.c1_2
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseViewModelFragment as BaseFragment
import com.google.android.material.snackbar.Snackbar
import core.CoreApplication
import ui.binding.FragmentLiveBinding
import app.dialog2.DialogResult
import lifecycle.launchOnViewLifecycle
import javax.inject.Inject
import kotlinx.coroutines.launch
import live.LiveContentState
import live.LiveItem
import live3.LiveViewModel
import no.amedia.direktesport.R
import app.presentation.DisplayErrorHelper
import app.presentation.UiHelpers
import recycler.ScrollRunnable
import screen.ScreenTracked
import tvfragments.ScrollableToTop as ScrollToTop

internal class PhoneLiveFragment : BaseFragment<LiveViewModel>(), ScreenTracked, ScrollToTop, LiveChannelsAdapter.LiveItemListener {

    //<editor-fold desc="Variables">
    @Inject
    internal lateinit var uiHelpers: UiHelpers

    override fun getViewModelClass(): Class<LiveViewModel> = LiveViewModel::class.java

    internal lateinit var liveChannelsAdapter: LiveChannelsAdapter

    @Inject
    internal lateinit var displayErrorHelper: DisplayErrorHelper

    private var binding: FragmentLiveBinding? = null
    private var playbackSnackbar: Snackbar? = null
    //</editor-fold>

    //<editor-fold desc="Fragment Functions">
    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected helpers are set before onCreate
        // reads uiHelpers.
        AppComponent(c1_2(), (requireActivity().application as CoreApplication).appDependencies, this)
            .injectMembers(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing ids default to -1 and are passed to the view model unchanged.
        val assetId = requireArguments().getLong("asset_id", -1)
        val channelId = requireArguments().getLong("channel_id", -1)
        // Autoplay holds only on first creation; when the fragment is recreated with saved state
        // it is false even if the argument is true.
        val autoPlay = requireArguments().getBoolean("autoplay") && savedInstanceState == null
        viewModel.load(assetId, channelId, autoPlay)

        // The adapter lives as long as the fragment, so it keeps its items across view recreation
        // and onCreateView reuses it.
        liveChannelsAdapter = LiveChannelsAdapter(requireContext(), uiHelpers.imageConfig(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentLiveBinding.inflate(inflater, container, false)
        binding.recycler.adapter = liveChannelsAdapter
        // Tablets scroll the channels horizontally, and other layouts scroll them vertically.
        binding.recycler.layoutManager = LinearLayoutManager(
            context,
            if (resources.getBoolean(R.bool.is_layout_tablet)) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL,
            false
        )
        // On tablets the list wraps its content height; otherwise it fills its parent.
        binding.recycler.layoutParams.height = if (resources.getBoolean(R.bool.is_layout_tablet)) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes later flow updates skip their view changes through the
        // binding?.let guards.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each flow is collected in its own child coroutine because collect suspends, so a single
        // coroutine would never reach the next collector.
        launchOnViewLifecycle {
            launch { viewModel.playerEventFlow.collect { isLoading -> observeLoading(isLoading) } }
            launch { viewModel.playerStateFlow.collect { state -> showSnackbar(state) } }
            launch {
                viewModel.playbackStateFlow.collect { state ->
                    run { showError(state) }
                }
            }
            launch { viewModel.uiStateFlow.collect { liveState -> observeLiveState(liveState) } }
        }
    }

    private fun observeLiveState(liveState: LiveContentState) {
        binding?.let { binding ->
            when (liveState) {
                is LiveContentState.Loading -> {
                    binding.progressRefreshContainer.visibility = View.VISIBLE
                    binding.loadingView.visibility = View.VISIBLE
                }

                is LiveContentState.Error -> {
                    // Errors show a snackbar and keep the progress container visible but hide the
                    // loading view.
                    showSnackbar(liveState.error)
                    binding.progressRefreshContainer.visibility = View.VISIBLE
                    binding.loadingView.visibility = View.GONE
                }

                is LiveContentState.Success -> {
                    // Read before submitList, so it reflects the list shown before this update: a
                    // first Success with 5 items sees 0 and scrolls, and a later one sees 5 and
                    // does not.
                    val initialLoad = liveChannelsAdapter.itemCount == 0
                    val selectedChannelIndex = liveState.selectedChannelIndex
                    liveChannelsAdapter.submitList(liveState.liveItems)
                    binding.progressRefreshContainer.visibility = View.GONE
                    // The scroll to the selected channel is posted to the recycler's queue, so it
                    // runs later on the main thread instead of during this update.
                    if (initialLoad) binding.recycler.post(ScrollRunnable(this, binding, selectedChannelIndex))
                }
            }
        }
    }

    private fun observeLoading(isLoading: Boolean) {
        binding?.let {
            if (isLoading) {
                binding?.progressRefreshContainer?.visibility = View.VISIBLE
                binding?.loadingView?.visibility = View.VISIBLE
            } else {
                binding?.progressRefreshContainer?.visibility = View.GONE
            }
        }
    }

    private fun showError(error: DialogResult) {
        displayErrorHelper.displayError(errorMessageType = error)
    }

    override fun trackAnalyticsScreen() {
        super.trackAnalyticsScreen()
        uiHelpers.analyticsController.logScreenView(requireActivity(), getString(R.string.analytics_screen_live))
    }

    //</editor-fold>

    fun showSnackbar(text: String) {
        // With no view, before onCreateView or after onDestroyView, nothing is shown.
        val view = view ?: return
        // Only one playback snackbar exists at a time, and a visible one is dismissed before it is
        // replaced.
        playbackSnackbar?.let { if (it.isShown) it.dismiss() }
        playbackSnackbar = null

        // Indefinite length keeps the snackbar up until its action is clicked or a newer one
        // replaces it; its empty text is hidden because the inflated layout carries the message.
        playbackSnackbar = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE).apply {
            val snackbarLayout = this.view as Snackbar.SnackbarLayout
            this.view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
            val snackbarView = View.inflate(context, R.layout.playback_snackbar, null)
            snackbarView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimension(R.dimen.snackbar_height).toInt()
            )

            // hide the default text view
            snackbarLayout.findViewById<View>(R.id.snackbar_text).visibility = View.INVISIBLE

            snackbarLayout.addView(snackbarView)
            // The text is set on the inflated layout's own snackbar_text view, not on the hidden
            // default one.
            snackbarView.findViewById<TextView>(R.id.snackbar_text).text = text

            snackbarView.findViewById<View>(R.id.snackbar_action).setOnClickListener {
                // By click time the field holds this snackbar, because the assignment completes
                // after apply returns.
                playbackSnackbar?.dismiss()
            }
            show()
        }
    }

    /**
     * An empty string is returned when there are no arguments or no anchor_id.
     */
    override fun getAnchorId(): String = arguments?.getString("anchor_id", "") ?: ""

    override fun onItemClicked(item: LiveItem) {
        viewModel.playChannel(item.assetId)
    }

    override fun scrollToTop() {
        // This jumps without animation and does nothing while there is no view.
        binding?.recycler?.scrollToPosition(0)
    }

    companion object
}
