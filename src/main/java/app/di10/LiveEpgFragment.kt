/*
 * Shows a live program guide with a loading bar and error messages. onAttach injects the helpers,
 * and onCreate collects the view model's loading, channel and selection flows. onCreateView builds
 * the guide with the view model's EPG state, a channel image loader and a listener. The listener
 * turns day changes into loads, and channel or program clicks into playback or navigation. Screen
 * visibility switches the guide model on and off. Loading and error updates reach the progress bar
 * only through binding, which exists from the end of onCreateView until onDestroyView.
 */
package app.di10

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.c1_2
import androidx.viewbinding.ViewBindings
import base.BaseViewModelFragment
import ui.binding.FrameProgressBinding
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import core.CoreApplication
import app.epg2.LiveProgramGuide
import app.dependency2.Channel2
import app.dependency2.DrawableCallback
import app.dependency2.Program
import app.dialog2.DialogResult as ErrorEvent
import app.glide2.SumoImageLoader as ImageLoader
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation3.PlaybackTarget
import no.amedia.direktesport.R
import app.presentation.DisplayErrorHelper
import app.presentation.UiHelpers
import app.timeline.Clock
import app.timeline.ImageTarget
import app.timeline.ProgramGuide

/**
 * Displays an EPG guide with the possibility to select between different days.
 */
internal class LiveEpgFragment : BaseViewModelFragment<LiveEpgViewModel>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private var binding: FrameProgressBinding? = null

    private var epgView: LiveProgramGuide? = null

    private var errorSnackbar: Snackbar? = null

    @Inject
    lateinit var uiHelpers: UiHelpers

    @Inject
    lateinit var displayErrorHelper: DisplayErrorHelper

    /**
     * Adapts the image loader to DrawableCallback. Each request gets a new ImageLoadCallback, so
     * the target receives a Drawable on success or null on failure.
     */
    class ChannelImageLoader(
        imageLoader: ImageLoader
    ) : DrawableCallback {

        private val imageLoader: ImageLoader = imageLoader

        override fun loadImage(
            uriString: String,
            width: Int,
            height: Int,
            callback: ImageTarget
        ) {
            imageLoader.loadDrawable(
                uriString, width, height,
                ImageLoadCallback(callback)
            )
        }
    }

    /**
     * The safe calls make this a no-op before onCreateView has built the guide.
     */
    override fun onScreenVisible() {
        epgView?.guideModel?.setActive(true)
        super.onScreenVisible()
    }

    override fun onScreenHidden() {
        epgView?.guideModel?.setActive(false)
        super.onScreenHidden()
    }

    /**
     * Injection runs before super.onAttach, so uiHelpers and displayErrorHelper are set before
     * onCreateView reads them.
     */
    override fun onAttach(context: Context) {
        val activity = requireActivity()
        val appComponent = (activity.application as CoreApplication).appComponent

        LiveEpgComponent(c1_2(), appComponent, this)
            .injectFragment(this)

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        androidx.activity.m_2.l(this).e {
            val viewModel = this@LiveEpgFragment.viewModel

            // Because launchIn(this) uses the block's receiver as the coroutine scope, all three
            // collections share that scope.
            viewModel.loadingState.onEach { observeLoadingState(it) }.launchIn(this)

            // Both flows go to observeErrorEvent. The element type of each flow picks the
            // overload: String shows the snackbar, and ErrorEvent goes to displayErrorHelper.
            viewModel.channelsState.onEach { observeErrorEvent(it) }.launchIn(this)

            viewModel.selectedState.onEach { observeErrorEvent(it) }.launchIn(this)
        }
    }

    private fun observeLoadingState(isLoading: Boolean) {
        // This does nothing while binding is null, that is, before onCreateView finishes or after
        // onDestroyView.
        binding?.progress?.visibility = (if (isLoading) View.VISIBLE else View.GONE)
    }

    /**
     * Shows the message in an indefinite snackbar whose action calls viewModel.refresh(). The
     * progress bar is hidden even when there is no view.
     */
    private fun observeErrorEvent(message: String) {
        val currentView = view
        if (null != currentView) {
            // Only one error snackbar exists at a time. A shown one is dismissed and the reference
            // cleared before the new one is built.
            errorSnackbar?.let { snackbar ->
                if (snackbar.isShown) {
                    snackbar.dismiss()
                }
            }
            errorSnackbar = null

            // The text is left empty because the default text view is hidden below, and the
            // message goes into the inflated layout instead.
            val snackbar = Snackbar.make(currentView, "", Snackbar.LENGTH_INDEFINITE)
            val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout

            snackbar.view.setBackgroundColor(
                ContextCompat.getColor(
                    snackbar.context,
                    R.color.colorPrimary
                )
            )
            val newCurrentView =
                View.inflate(snackbar.context, R.layout.playback_snackbar, null)

            // Full width. The height is the snackbar_height dimension, truncated to whole pixels,
            // so 48.7 becomes 48.
            newCurrentView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimension(R.dimen.snackbar_height).toInt()
            )

            // Hides the built-in text so that only the custom view's text shows.
            snackbarLayout.findViewById<View>(R.id.snackbar_text).visibility =
                View.INVISIBLE
            snackbarLayout.addView(newCurrentView)

            newCurrentView.findViewById<TextView>(R.id.snackbar_text).text = message
            newCurrentView.findViewById<View>(R.id.snackbar_action)
                .setOnClickListener {
                    viewModel.refresh()
                }

            snackbar.show()
            errorSnackbar = snackbar
        }

        binding?.progress?.visibility = View.GONE
    }

    private fun observeErrorEvent(error: ErrorEvent) {
        displayErrorHelper.displayError(errorMessageType = error)

        binding?.progress?.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_live_epg, container, false)
        // Throws NullPointerException with the resource name if the layout has no loading_view.
        // The binding below therefore always gets a ProgressBar.
        val loadingView: ProgressBar? = ViewBindings.findChildViewById(
            rootView, R.id.loading_view
        )
        if (loadingView == null) {
            val missingId = rootView.resources.getResourceName(R.id.loading_view)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val viewBinding =
            FrameProgressBinding(
                rootView as FrameLayout, loadingView
            )

        val viewModel = this@LiveEpgFragment.viewModel
        val context = requireActivity()
        val state = viewModel.epgState
        val channelImageLoader: ImageLoader =
            uiHelpers.imageConfig()
        val imageLoader = ChannelImageLoader(channelImageLoader)

        epgView = LiveProgramGuide(
            context, rootView, state, imageLoader,
            Clock.Default,
            object : ProgramGuide.ProgramGuideListener {

                override fun onDayChanged(daysFromNow: Int) {
                    // Starts a new load only when no load is running, for at most six days ahead.
                    val job = viewModel.loadJob
                    // A running job makes the change be dropped, not queued. For example, with no
                    // active job, daysFromNow 3 starts loadDay(3), but daysFromNow 7 is ignored.
                    if (job?.isActive != true && daysFromNow <= 6) {
                        viewModel.loadJob?.cancel()
                        viewModel.loadJob = androidx.activity.m_2.m(viewModel).launch {
                            viewModel.loadDay(daysFromNow)
                        }
                    }
                }

                override fun onChannelClicked(channel: Channel2) {
                    viewModel.playFromChannelId(channel.id)
                }

                override fun onProgramSelected(
                    channel: Channel2,
                    program: Program?,
                    forceOpensChannel: Boolean
                ) {
                    val channelId = channel.id
                    val analytics = viewModel.analyticsController
                    val assetId = program?.assetId

                    // The click is logged before any branch runs, even when program is null. In
                    // that case the title and asset id passed are null.
                    analytics.logEvent(
                        R.string.analytics_epg_click,
                        analytics.createAssetBundle(program?.title, assetId)
                    )

                    // forceOpensChannel plays the channel even without a program. Otherwise a
                    // program with assetId -1 does nothing, and one with assetId 42 navigates to
                    // the target "42".
                    if (forceOpensChannel) {
                        viewModel.playFromChannelId(channelId)
                    } else if (program != null) {
                        val programAssetId = program.assetId
                        if (programAssetId != -1L) {
                            viewModel.navigationController.navigateToPage(
                                PlaybackTarget.IdAndTypeTarget(programAssetId.toString())
                            )
                        }
                    }
                }

                // Requests for more data are ignored.
                override fun onRequestMoreData() {
                }
            },
            {},
            {},
            getString(R.string.live_epg_no_content),
            true
        )

        // Index 0 puts the guide first in the FrameLayout. The loading view is then drawn above
        // it.
        epgView?.guideView?.let {
            rootView.addView(it, 0)
        }

        epgView?.show()

        // This is assigned only after the guide is set up. Loading updates that arrive earlier do
        // not change the progress bar.
        binding = viewBinding

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops later flow updates from touching the destroyed view.
        binding = null
    }

    override fun getViewModelClass(): Class<LiveEpgViewModel> {
        return LiveEpgViewModel::class.java
    }

}
