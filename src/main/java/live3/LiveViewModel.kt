/*
 * Loads live channels with their EPG, builds the list items the screen shows and keeps them
 * current as programs change. load collects the live controller state, stores each snapshot,
 * publishes a Success state and starts a program-change wait for every channel. Each finished wait
 * emits a ChannelProgramChangeEvent and schedules the next wait for that channel. playChannel and
 * playAssetId need a stored snapshot, and then either open a channel page or hand the load result
 * back to the player loader.
 */
package live3

import androidx.activity.m_2
import androidx.window.layout.d_2
import app.callbacks.RouterCallback
import app.controllers.NavigationController
import app.factories2.LoadResult
import app.factories2.PlayerDataLoaderWithHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import app.glide.generated.StringFormatter
import app.ui.BaseViewModel
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlinx.coroutines.launch
import live.ChannelWithEpg
import live.LiveContent
import live.LiveContentState
import live.LiveItem
import live2.LiveControllerContract
import logging.Logger2
import app.content4.Content.Channel as Channel2
import no.amedia.direktesport.R
import observers.CallbackObserver

class LiveViewModel(
    private val navigationController: NavigationController,
    private val textHelper: StringFormatter,
    private val liveController: LiveControllerContract,
    private val channelProgramChangeUseCase: ChannelProgramChangeUseCase,
    private val playerLoader: PlayerDataLoaderWithHandler
) : BaseViewModel() {
    /**
     * These three re-expose the player loader's flows under new names.
     */
    val playerStateFlow = playerLoader.messageFlow
    val playbackStateFlow = playerLoader.errorFlow
    val playerEventFlow = playerLoader.playWhenReady
    /**
     * Starts as Loading and is reset to Loading on every load call. A Success follows each
     * controller emission.
     */
    val uiStateFlow = MutableStateFlow<LiveContentState>(LiveContentState.Loading)
    val programChangeEvents = d_2.g<ChannelProgramChangeEvent>()
    val noContentText = textHelper.formatString(R.string.live_epg_no_content)
    /**
     * Latest controller snapshot. It stays null until the first emission, and both play methods
     * return without doing anything while it is null.
     */
    internal var channelsWithEpg: LiveContent? = null
    private var autoPlay: Boolean = false
    /**
     * -1 is the unset value for both initial ids; load overwrites them before collecting.
     */
    private var initialAssetId: Long = -1
    private var initialChannelId: Long = -1

    fun load(assetId: Long, channelId: Long, autoPlay: Boolean) {
        this.initialAssetId = assetId
        this.initialChannelId = channelId
        this.autoPlay = autoPlay
        uiStateFlow.value = LiveContentState.Loading
        m_2.m(this).launch {
            // Each emission replaces the snapshot and starts a new program-change wait for every
            // channel in it.
            liveController.state.collect(object : FlowCollector<LiveContent> {
                override suspend fun emit(value: LiveContent) {
                    channelsWithEpg = value
                    value.channels.forEach { channel -> scheduleChannelProgramChange(channel) }
                    // Selection order: first the channel found by initialChannelId, then the first
                    // channel whose asset id equals initialAssetId, then the first channel. The
                    // last case happens because indexOfFirst returns -1, which is raised to 0. The
                    // channel list must not be empty here.
                    val channelIndex = value.findById(initialChannelId)
                        ?: value.channels.indexOfFirst { it.channel.assetId == initialAssetId }
                            .coerceAtLeast(0).let { value.channels[it] }

                    // An item counts as having content unless its current program's title equals
                    // EPG_NO_CONTENT. A missing current or next program falls back to the
                    // no-content text or empty strings. The next air time is converted to the
                    // device's time zone.
                    val liveItems = value.channels.map { channel ->
                        LiveItem(
                            channel.channel.id,
                            channel.channel.assetId,
                            channel.channel.title,
                            channel.currentProgram()?.assetImageId,
                            channel.logo,
                            channel.currentProgram()?.title != EPG_NO_CONTENT,
                            channel.currentProgram()?.getComposedTitle(noContentText) ?: noContentText,
                            channel.currentProgram()?.assetImageId ?: "",
                            channel.nextProgram()?.getComposedTitle("") ?: "",
                            channel.nextProgram()?.airTime?.atZoneSameInstant(ZoneId.systemDefault())?.toLocalDateTime()
                        )
                    }

                    // The selected index is looked up in the same list, so it matches the item
                    // built for that channel.
                    uiStateFlow.value = LiveContentState.Success(
                        value,
                        liveItems,
                        value.channels.indexOf(channelIndex)
                    )

                    // Runs on every emission while autoPlay is set, not only on the first.
                    if (autoPlay) playAssetId(channelIndex.channel.assetId)
                }
            })
        }
    }

    /**
     * Resolves the asset through the player loader. A successful channel asset found in the
     * snapshot opens its channel page, and a successful channel asset missing from the snapshot
     * does nothing. Any other result goes to the loader's handle with null.
     */
    fun playAssetId(assetId: Long) {
        val channelsWithEpg = channelsWithEpg ?: return
        m_2.m(this).launch {
            val result = playerLoader.resolve(assetId)
            when {
                result is LoadResult.Success && result.playbackData.asset.isChannel -> {
                    val channelWithEpg = channelsWithEpg.findByAssetId(assetId)
                    if (channelWithEpg != null) {
                        navigationController.startOver(Channel2(channelWithEpg.channel.id))
                    }
                }

                else -> with(playerLoader) { result.handle(null) }
            }
        }
    }

    fun playChannel(channelId: Long) {
        val channelsWithEpg = channelsWithEpg ?: return
        // The argument is looked up as an asset id, and it is also passed on as one.
        val channelWithEpg = channelsWithEpg.findByAssetId(channelId)
        val currentProgram = channelWithEpg?.currentProgram()
        // Programs that aired within the last three hours open the channel page
        if (channelWithEpg != null && currentProgram != null &&
            currentProgram.airTime.isAfter(
                OffsetDateTime.now().minusHours(3)
            )
        ) {
            // Example: a program that aired two hours ago opens the channel page. One from four
            // hours ago, or a missing channel or program, goes through playAssetId.
            navigationController.startOver(Channel2(channelWithEpg.channel.id))
        } else {
            playAssetId(channelId)
        }
    }

    // Waits for the channel's next program and schedules itself again once it starts
    private fun scheduleChannelProgramChange(channel: ChannelWithEpg) {
        // The wait runs getProgramChange, which advances the channel's program index before the
        // callback sees the channel.
        val programChange = m_2.E {
            channelProgramChangeUseCase.getProgramChange(channel)
        }
        Logger2.tag(TAG)
        val observer = CallbackObserver(RouterCallback(hh.l_2<ChannelWithEpg, Unit> {
            val liveContent = channelsWithEpg
            if (liveContent != null) {
                // The index comes from the latest snapshot, so a channel that is no longer in it
                // gives -1. Without a stored snapshot nothing is emitted and the chain stops.
                val channelIndex = liveContent.channels.indexOf(it)
                if (it.currentProgram() == null) {
                    Logger2.tag(TAG)
                    Logger2.d("notifyChannelProgramChanged channel: ${it.channel.title} program IS NULL")
                }
                programChangeEvents.tryEmit(ChannelProgramChangeEvent(channelIndex))
                // Chains the next wait on the same channel object, which now points at its new
                // current program.
                scheduleChannelProgramChange(it)
            }
        }, 0), { error: Throwable ->
            Logger2.e(error)
        })
        programChange.subscribe(observer)
        // The observer is handed to addDisposable, so each scheduled wait is registered with the
        // base view model.
        addDisposable(observer)
    }

    companion object {
        private val TAG = "LiveViewModel"
        /**
         * Title that marks a program without content; load compares it with the current program's
         * title.
         */
        private val EPG_NO_CONTENT = "epg_no_content"
    }
}
