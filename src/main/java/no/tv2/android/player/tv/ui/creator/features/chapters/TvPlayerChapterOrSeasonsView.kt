/*
 * A hidden horizontal row that holds a lazily inflated chapters-or-seasons layout and keeps a
 * listener for a primary and a secondary action.
 */
package no.tv2.android.player.tv.ui.creator.features.chapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import databinding.ChapterOrSeasonsBinding
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.customview.LinearLayoutFocusEnforce

@SuppressLint("ViewConstructor")
class TvPlayerChapterOrSeasonsView(
    context: Context,
    val listener: ChapterOrSeasonsListener
) : LinearLayoutFocusEnforce(context) {

    private val binding: ChapterOrSeasonsBinding
            by lazy { ChapterOrSeasonsBinding.inflate(LayoutInflater.from(context), this) }

    init {
        // Moving focus up goes to the player seekbar, and the row itself cannot take focus.
        nextFocusUpId = R.id.player_seekbar
        visibility = GONE
        clipChildren = false
        orientation = HORIZONTAL
        gravity = Gravity.START
        isFocusable = false
    }

    interface ChapterOrSeasonsListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }
}
