/*
 * Turns the two button presses of the chapter-or-seasons view into selection events on the UI
 * session. The primary action selects seasons and the secondary action selects chapters.
 */
package app.chapters2

import events.ChaptersSelectedEvent
import events.SeasonsSelectedEvent
import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerChapterOrSeasonsView
import player.ui3.PlayerUiSession

class ChapterOrSeasonsViewListener(
    private val creator: TvPlayerChapterOrSeasonsCreator,
    private val uiSession: PlayerUiSession,
) : TvPlayerChapterOrSeasonsView.ChapterOrSeasonsListener {
    /**
     * Each action first clears the other selection, then sets its own.
     */
    override fun onPrimaryAction() {
        uiSession.events.dispatch(
            ChaptersSelectedEvent(false)
        )
        uiSession.events.dispatch(
            SeasonsSelectedEvent(true)
        )
    }

    override fun onSecondaryAction() {
        uiSession.events.dispatch(
            SeasonsSelectedEvent(false)
        )
        uiSession.events.dispatch(
            ChaptersSelectedEvent(true)
        )
    }
}
