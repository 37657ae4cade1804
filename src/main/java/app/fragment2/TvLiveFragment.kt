/*
 * Shows live TV channels as a horizontal row of cards and starts playback of the channel whose
 * card is clicked. onAttach injects the dependencies. onCreate reads the arguments, builds the
 * presenter and adapter, starts the view model load and collects the loading and error flows.
 * onCreateView attaches the adapter to the grid. onViewCreated collects content and program-change
 * events, caches the content in channelPrograms and rebuilds the cards in updateCardList, which
 * diffs them by channel id.
 */
package app.fragment2

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.c1_2
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.ProgressBarManager
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProvider

import app.di6.AppViewModelFactory
import app.feed.ui.TvLiveCardPresenter as LiveCardPresenter
import app.flow.CollectFlow
import app.fragment.BaseFragment
import app.glide2.SumoImageLoader as ImageLoader
import app.lifecycle.ViewLifecycleScope
import app.presentation.DisplayErrorHelper
import app.presentation.UiHelpers
import app.snackbar.SnackbarController
import tracking.ScreenTracked
import app.tracking.ScreenTrackedOwner
import app.ui5.ContentMapper
import app.ui5.PlaybackControllerProvider
import live.ChannelWithEpg
import live.LiveCard
import live.LiveContent
import live.LiveContentState
import live3.LiveViewModel
import ui.snackbar.NotificationStyles

import kotlinx.coroutines.flow.onEach

import no.amedia.direktesport.R
import core.CoreApplication

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

import javax.inject.Inject

class TvLiveFragment : BaseFragment(), PlaybackControllerProvider, ScreenTracked, ScreenTrackedOwner {
    /**
     * Set only between onCreateView and onDestroyView, so scrollToTop does nothing while there is
     * no view.
     */
    private var gridView: HorizontalGridView? = null

    @Inject
    lateinit var viewModelFactory: AppViewModelFactory<LiveViewModel>
    /**
     * Assigned in onCreate; the flows collected in onViewCreated rely on it already being set.
     */
    private lateinit var viewModel: LiveViewModel

    @Inject
    lateinit var snackbarController: SnackbarController
    @Inject
    lateinit var uiHelpers: UiHelpers
    @Inject
    lateinit var displayErrorHelper: DisplayErrorHelper

    private lateinit var cardPresenter: LiveCardPresenter
    private lateinit var cardAdapter: ArrayObjectAdapter
    /**
     * Holds the last successful content; it stays null until the first Success state, and
     * updateCardList returns early until then.
     */
    private var channelPrograms: LiveContent? = null

    /**
     * With a 200 ms initial delay, the spinner only appears when loading takes longer than that.
     */
    private val progressBarManager = ProgressBarManager().apply { initialDelay = 200L }
    private val diffCallback = CardDiffCallback()
    /**
     * Lazy because getString needs the fragment to be attached to a context.
     */
    override val screenName: String by lazy { getString(R.string.analytics_screen_live)  }
    private val playbackController = ContentMapper()
    override fun screenName(): String = screenName
    override fun getPlaybackController(): ContentMapper = playbackController

    override fun onAttach(context: Context) {
        val appComponent = (requireActivity().application as CoreApplication).appComponent
        // Injection must finish before onCreate, which reads viewModelFactory and uiHelpers.
        TvLiveComponent(c1_2(), appComponent, this).inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extras = requireArguments()

        // Both ids fall back to -1 when the argument is missing, and that value is passed to load
        // unchanged.
        val assetId = extras.getLong("asset_id", -1L)
        val channelId = extras.getLong("channel_id", -1L)
        // Autoplay applies only on a fresh creation, so restoring from saved state does not
        // restart playback.
        val autoPlay = extras.getBoolean(PARAM_AUTOPLAY) && savedInstanceState == null

        val itemPresenter = LiveCardPresenter(requireContext(), uiHelpers.imageConfig())
        cardPresenter = itemPresenter
        cardAdapter = ArrayObjectAdapter(cardPresenter)

        viewModel = ViewModelProvider(this, viewModelFactory)[LiveViewModel::class.java]
        viewModel.load(assetId, channelId, autoPlay)

        androidx.activity.m_2.l(this).e {
            // A true loading flag shows the delayed spinner and false hides it.
            CollectFlow.launchIn(this, viewModel.playerEventFlow.onEach { isLoading: Boolean ->
                if (isLoading) {
                    progressBarManager.show()
                } else {
                    progressBarManager.hide()
                }
            })
            CollectFlow.launchIn(this, viewModel.playerStateFlow.onEach {
                // Each emitted value is shown as an alert snackbar on the fragment's view, which
                // must exist when it arrives.
                snackbarController.makeSnackbar(requireView(), it, NotificationStyles.NotificationType.ALERT)
            })
            CollectFlow.launchIn(this, viewModel.playbackStateFlow.onEach { displayErrorHelper.displayError(errorMessageType = it) })
        }
    }

    /**
     * Playback is requested with the channel's assetId, not its channelId.
     */
    private fun onCardSelected(card: LiveCard) {
        viewModel.playChannel(card.assetId)
    }

    fun updateCardList() {
        // Copies the field into a local so the mapping below works on a non-null snapshot.
        val channelPrograms = channelPrograms ?: return
        // 24-hour hour:minute, so a start at 18:05 renders as "18:05".
        val formatter = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault())
        val unknownString = getString(R.string.live_epg_no_content)
        val nowPlaying = getString(R.string.now)
        val cards = channelPrograms.channels.map { e: ChannelWithEpg ->
            val channel = e.channel
            val currentProgram = e.currentProgram()
            val nextProgram = e.nextProgram()
            // Builds the image URI from the base URI and the program's asset image id, and uses an
            // empty string when there is no current program or no image id.
            val eventCurrentImageUri = currentProgram?.assetImageId?.let { assetId ->
                ImageLoader.appendPackageId(ImageLoader.SUMO_IMAGE_BASE_URI, assetId).build().toString()
            }.orEmpty()
            // The placeholder program is shown by its composed title alone, without the "now"
            // prefix.
            val titleCurrentProgram = if (currentProgram?.title == "epg_no_content") {
                currentProgram.getComposedTitle(unknownString)
            } else {
                SpannableStringBuilder(nowPlaying).apply {
                    append(": ")
                    // The span is set before the title is appended, so only the prefix is bold.
                    // For example, if the prefix string is "Now", "Now: " covers 0..5 and the
                    // title after it keeps normal weight.
                    setSpan(StyleSpan(Typeface.BOLD), 0, length, 0)
                    append(currentProgram?.getComposedTitle(unknownString) ?: unknownString)
                }
            }
            // The air time is moved to the device zone before formatting. For example, 17:30 UTC
            // in a UTC+1 zone gives "18:30: " in bold, followed by the next title.
            val titleNextProgram = nextProgram?.let { eventNext ->
                val nextStartTime = eventNext.airTime.atZoneSameInstant(ZoneId.systemDefault())
                    ?.toLocalDateTime()?.format(formatter).orEmpty()
                val nextTitle = eventNext.getComposedTitle(unknownString)
                SpannableStringBuilder(nextStartTime).apply {
                    append(": ")
                    setSpan(StyleSpan(Typeface.BOLD), 0, length, 0)
                    append(nextTitle)
                }
            } ?: ""
            val imageAssetCurrentProgram = currentProgram?.images?.branded.orEmpty()
            val imageAssetCurrentProgramClean = currentProgram?.images?.clean.orEmpty()
            // Every card is built with channelLabel set to null.
            LiveCard(
                channelId = channel.id,
                assetId = channel.assetId,
                channelName = channel.title,
                channelLabel = null,
                channelLogo = e.logo,
                currentProgramTitle = titleCurrentProgram,
                currentProgramImage = eventCurrentImageUri,
                nextProgramTitle = titleNextProgram,
                imageBranded = imageAssetCurrentProgram,
                imageClean = imageAssetCurrentProgramClean,
            )
        }

        // The diff callback lets the adapter update only rows whose card changed instead of
        // replacing the whole list.
        cardAdapter.setItems(cards, diffCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.tv_fragment_live, container, false).also { view ->
            gridView = view.findViewById(R.id.horizontal_grid)
            val adapter = ItemBridgeAdapter(cardAdapter)
            adapter.setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
                override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
                    // The listener is set on every bind, so a recycled view holder always clicks
                    // through to the item it currently shows.
                    viewHolder.itemView?.setOnClickListener { onCardSelected(viewHolder.item as LiveCard) }
                }
                override fun onUnbind(viewHolder: ItemBridgeAdapter.ViewHolder) = Unit
            })

            gridView?.setHasFixedSize(false)
            gridView?.setAdapter(adapter)
            // The spinner attaches to the inflated root, so that root must be a ViewGroup.
            progressBarManager.setRootView(view as ViewGroup)
        }

    override fun onDestroyView() {
        // Detaches the adapter and drops the view references so that nothing holds the destroyed
        // view, and clears the spinner root.
        gridView?.setAdapter(null)
        gridView = null
        progressBarManager.setRootView(null)
        super.onDestroyView()
    }

    override fun scrollToTop() {
        gridView?.let { gv ->
            gv.scrollToPosition(0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // States other than Success are ignored, so the previous cards stay on screen.
        ViewLifecycleScope.launch(this) {
            CollectFlow.launchIn(this, viewModel.uiStateFlow.onEach { liveContentState ->
                if (liveContentState is LiveContentState.Success) {
                    channelPrograms = liveContentState.liveContent
                    updateCardList()
                }
            })
            // Program-change events rebuild the cards from the cached content, which refreshes the
            // now and next titles without a new load.
            CollectFlow.launchIn(this, viewModel.programChangeEvents.onEach {
                updateCardList()
            })
        }
    }

    override fun onResume() {
        super.onResume()

        // The background colour is reapplied on every resume.
        val backgroundColor = ContextCompat.getColor(requireContext(), R.color.background)
        BackgroundManager.getInstance(activity).setColor(backgroundColor)
    }

    override fun getTrackingName(): String = "live"

    /**
     * Cards with the same channelId count as the same row. The row is only rebound when LiveCard's
     * equals reports a difference, such as a new current title on the same channel.
     */
    class CardDiffCallback : DiffCallback<LiveCard>() {
        override fun areItemsTheSame(oldItem: LiveCard, newItem: LiveCard): Boolean =
            oldItem.channelId == newItem.channelId

        override fun areContentsTheSame(oldItem: LiveCard, newItem: LiveCard): Boolean =
            oldItem == newItem
    }

    companion object {
        private const val PARAM_AUTOPLAY = "autoplay"
    }
}
