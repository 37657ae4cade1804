/*
 * Keeps the current playback state so a saved position can be replayed. The state starts idle,
 * SessionStateUpdater replaces it when the active data changes, and position events update it in
 * place.
 */
package app.playback.save

import app.player.replay.ReplacePlaybackLambda
import media.playback.events.PlayerEvent
import playback.state.getTitle
import playback2.PlaybackData

class PlaybackStateHolder {

    sealed class PlaybackState {
        abstract fun dispatch(viewModel: ReplacePlaybackLambda)

        abstract fun updatePosition(position: PlayerEvent.Position)

        /**
         * Idle ignores both dispatch and position updates, so position events that arrive with no
         * active asset are dropped.
         */
        object IdlePlaybackState : PlaybackState() {
            override fun dispatch(viewModel: ReplacePlaybackLambda) {
            }

            override fun updatePosition(position: PlayerEvent.Position) {
            }
        }

        data class Asset(
            val playbackData: PlaybackData,
            val savedPosition: PlaybackPosition,
        ) : PlaybackState() {
            /**
             * Passes the asset id, the title and the saved position object itself rather than a
             * copy.
             */
            override fun dispatch(viewModel: ReplacePlaybackLambda) {
                viewModel.invoke(
                    assetId = playbackData.asset.id,
                    contentId = playbackData.getTitle(),
                    playbackPosition = savedPosition
                )
            }

            override fun updatePosition(position: PlayerEvent.Position) {
                savedPosition.updateFrom(position)
            }
        }
    }

    var state: PlaybackState = PlaybackState.IdlePlaybackState
}
