package player.core

import playerutil.currentContent
import app.nextup.state.NextUpAction
import app.nextup.state.NextUpState.ResolvedAction
import app.playback.save.PlaybackPosition
import player.action.HostAction

private class ListenForNextEpisodeAction(
    private val loader: NextEpisodeLoader,
) {
    suspend operator fun invoke(item: ResolvedAction) {
        // Dismissal is checked before isResolved, so the end poster is shown even for unresolved
        // items, and nothing further runs.
        if (item.action == NextUpAction.DISMISSED) {
            loader.viewModel.sessionHolder.value?.let { player ->
                player.events.playbackEvents.value.currentActive?.let { pd ->
                    loader.featureManager.showSyvaVel(player, pd)
                }
            }
            return
        }

        if (!item.isResolved) return

        // Reset the episode store when the current episode is deleted before watching the next one
        if (item.action == NextUpAction.DELETE_AND_WATCH_NEXT) {
            loader.viewModel.sessionHolder.value?.let { player ->
                player.events.playbackEvents.value.currentActive?.asset?.let { asset ->
                    asset.id
                    loader.episodeStore?.reset()
                }
            }
        }

        when {
            // Expired offline content — ask host to play next
            item.nextEpisode.offline && item.nextEpisode.expired -> {
                // The player is released before the host is asked to act, so the host takes over
                // with no active player.
                loader.viewModel.releasePlayer()
                loader.actionRequired.performAction(
                    HostAction.PlayNext(item.nextEpisode.assetId),
                )
            }

            // Not blocked by annotation, or is an offline/download — normal path
            loader.viewModel.sessionHolder.value?.let { currentContent(it)?.hasAd } != true ||
                item.nextEpisode.offline ||
                loader.networkStateApi.isMuted() -> {
                // Playback moves to the next asset inside this player, starting at position 0.
                loader.viewModel.goToEpisodeEnd(
                    assetId = item.nextEpisode.assetId,
                    source = PlaybackPosition.Vod(0L),
                    playWhenReady = true,
                )
            }

            else -> {
                // Blocked by annotation — ask host to show a prompt for the next episode
                loader.viewModel.releasePlayer()
                loader.actionRequired.performAction(
                    HostAction.ShowPrompt(item.nextEpisode.assetId),
                )
            }
        }
    }
}

/**
 * Follows the player's next-up state for the session: each resolved action (the countdown ran out,
 * the viewer picked one) moves playback on as [ListenForNextEpisodeAction] says.
 */
internal suspend fun NextEpisodeLoader.listenForNextEpisode() {
    NextEpisodeFlow(featureManager.nextEpisode.stateFlow).collect { ListenForNextEpisodeAction(this)(it as ResolvedAction) }
}
