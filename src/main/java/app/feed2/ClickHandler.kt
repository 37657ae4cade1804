/*
 * Handles a click by acting on the kind number, treating target and owner as a different pair of
 * objects for each kind. Kind 0 repeats the card play or pause toggle, kind 1 reports the tapped
 * season to the season listener, and any other kind calls a listener with false and hides a
 * continue-watching view. A target or owner of the wrong type throws ClassCastException, and nulls
 * in the last branch throw NullPointerException.
 */
package app.feed2

import android.view.View
import app.detail2.SeasonListAdapter
import app.season.state.SeasonListItem
import no.tv2.android.player.base.ui.creator.features.PlayerContinueWatchingCreator

class ClickHandler(
    val kind: Int,
    val target: Any?,
    val owner: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val card = target as CardAdapter.CardViewHolder
                val adapter = owner as CardAdapter
                if (card.binding.overlayContainer.getAlpha() > 0f) {
                    adapter.playerController.togglePlayback()
                    if (!adapter.playerController.isPlaying()) {
                        card.handler.removeCallbacksAndMessages(null)
                    } else {
                        card.handler.postDelayed(Runnable { card.hideOverlay() }, 4000L)
                    }
                    card.updatePlayerControls()
                }
            }

            1 -> {
                val holder = target as SeasonListAdapter.SeasonViewHolder
                val adapter = owner as SeasonListAdapter
                var position = holder.adapterPosition
                // -1 means the holder is not bound to an adapter position, so the click is
                // ignored.
                if (position != -1) {
                    adapter.seasonListener.onSeasonSelected(position, adapter.currentList[position] as SeasonListItem.Season)
                }
            }

            else -> {
                val listener = target as Function1<Boolean, Unit>?
                val creatorView = owner as PlayerContinueWatchingCreator.PlayerContinueWatching?
                listener!!.invoke(false)
                creatorView!!.setVisibility(8)
            }
        }
    }
}
