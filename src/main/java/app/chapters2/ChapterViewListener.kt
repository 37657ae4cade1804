/*
 * Turns chapter view callbacks into player events. Selection dispatches a ChapterSelectedEvent
 * with its index and card. Focus dispatches a ChapterFocusedEvent and also logs the chapter
 * through the analytics controller.
 */
package app.chapters2

import app.content5.FeedCard
import no.tv2.android.player.base.events.ChapterFocusedEvent
import no.tv2.android.player.base.events.ChapterSelectedEvent
import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerChapterView
import player.ui3.PlayerUiSession

class ChapterViewListener(
    private val player: PlayerUiSession,
    private val creator: TvPlayerChapterCreator
) : TvPlayerChapterView.ChapterListener {

    override fun onChapterSelected(index: Int, chapterCard: FeedCard) {
        val event = ChapterSelectedEvent(index, chapterCard)
        player.events.dispatch(event)
    }

    override fun onChapterFocused(chapterCard: FeedCard) {
        val event = ChapterFocusedEvent(chapterCard.getChapterIdAsLong())
        player.events.dispatch(event)

        val analytics = creator.uiHelpers.analyticsController

        // An assetId that does not parse as a Long is logged as null instead of throwing.
        val assetId = chapterCard.assetId.toLongOrNull()
        analytics.logChapterSelected(chapterCard.title, assetId)
    }
}
