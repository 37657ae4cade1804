package com.google.android.exoplayer2.ui

import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerTimelineChaptersView

/**
 * Posted step of the chapter timeline view: 2.5 s after the last chapter change, the chapter
 * container fades out and slides back to -baseOffset (the reverse of the show animation), then
 * hides. Only kind 7 is used.
 */
class d_2(
    private val view: TvPlayerTimelineChaptersView,
    private val kind: Int,
) : Runnable {

    override fun run() {
        val container = view.holder?.container ?: return
        view.visibilityAnimator?.cancel()
        view.visibilityAnimator = container.animate()
            .alpha(0f)
            .setUpdateListener {
                view.invalidate()
            }
            .translationY(-view.baseOffset)
            .setDuration(250 * 2L)
            .withEndAction {
                container.visibility = android.view.View.GONE
            }
    }
}
