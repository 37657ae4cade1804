/*
 * Backs the live program guide by keeping a ChannelGuideStore filled from the live controller's
 * state for as long as the view model lives. It also starts playback of a chosen channel and loads
 * further guide days on request. Selection changes and refreshes go straight to the store, while
 * channel lookup and playback run in viewModelScope.
 */
package app.di10

import analytics.AnalyticsController
import androidx.lifecycle.viewModelScope
import app.auth2.AuthRouter
import app.dependency2.ChannelGuideStore
import app.dependency2.GuideMapCollector as EpgStateCollector
import app.dependency2.ProgramGuideState as EpgUpdate
import app.dependency2.LiveContentForEpgUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.Logger2
import app.controllers.NavigationController
import app.factories2.PlayerDataLoaderWithHandler
import app.ui.BaseViewModel

class LiveEpgViewModel(
    val navigationController: NavigationController,
    val analyticsController: AnalyticsController,
    val authRouter: AuthRouter?,
    val liveContentForEpgUseCase: LiveContentForEpgUseCase,
    val playerLoader: PlayerDataLoaderWithHandler
) : BaseViewModel() {

    val epgState = ChannelGuideStore()
    val channelsState = playerLoader.messageFlow
    val selectedState = playerLoader.errorFlow
    val loadingState = playerLoader.playWhenReady
    var loadJob: Job? = null

    init {
        viewModelScope.launch {
            // Each state update replaces the store's channels, programs and last program
            // timestamp, and collection runs until viewModelScope is cancelled.
            liveContentForEpgUseCase.liveController.state
                .collect(EpgStateCollector(FlowCollector<EpgUpdate> { update ->
                    epgState.setChannels(update.channels, update.programsPerChannelId, update.lastEpgProgramTimeStamp)
                }))
        }
    }

    fun playFromChannelId(channelId: Long) {
        // A null authRouter counts as logged out.
        val isLoggedIn = authRouter?.isLoggedIn() == true
        if (isLoggedIn) {
            epgState.selectedChannelId = channelId
            epgState.refresh()
            epgState.refresh()
        } else {
            // When logged out, the selection is set to -1L instead of the channel id.
            epgState.selectedChannelId = -1L
            epgState.refresh()
            epgState.refresh()
        }
        // The lookup and playback below are launched whether or not the user is logged in.
        viewModelScope.launch {
            try {
                // An unknown channel id gives null, and then nothing is played. Exceptions are
                // logged and not rethrown.
                liveContentForEpgUseCase.getLiveChannelForId(channelId)?.let { liveContent ->
                    playerLoader.resolveAndPlay(liveContent.channel.assetId)
                }
            } catch (e: Exception) {
                Logger2.tag("LiveEpgViewModel")
                Logger2.e(e)
            }
        }
    }

    /**
     * Loads the guide of the day [day] days from now and adds its programs to [epgState] (see
     * LoadMoreDaysJob).
     */
    suspend fun loadDay(day: Int) = LoadMoreDaysJob(this, day).load()

    /**
     * Redraws the guide from what the store holds.
     */
    fun refresh() {
        epgState.refresh()
    }

    companion object
}
