/*
 * Player events: playback states are singleton objects, while seek progress and named custom
 * events carry data.
 */
package app.player.events2

import app.player.view.PlayerViewCreator

/**
 * Events that can occur from player-triggered actions.
 */
interface PlayerEvent {

	object PlaybackStarted : PlayerEvent
	object PlaybackPaused : PlayerEvent
	object PlaybackStopped : PlayerEvent
	object PlaybackCompleted : PlayerEvent
	object PlaybackBuffering : PlayerEvent

	/**
	 * As a data class, two events with the same progress compare equal.
	 */
	data class SeekBar(
		val progress: Int
	) : PlayerEvent

	data class SimpleCustomEvent(
		val reference: PlayerViewCreator.NamedItem
	) : PlayerEvent
}
