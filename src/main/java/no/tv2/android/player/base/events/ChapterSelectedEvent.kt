package no.tv2.android.player.base.events

import app.player.events2.PlayerEvent

import app.content5.FeedCard

/**
 * The viewer picked the chapter card at [index] of the chapter list.
 */
data class ChapterSelectedEvent(val index: Int, val chapterCard: FeedCard) : PlayerEvent
