/*
 * Each card gets an ItemCardBinding whose root is made focusable and given one click listener
 * built from the holder and this presenter. Binding stores the card on the holder and fills the
 * title, subtitle and image. Unbinding drops the card and the image, so a recycled holder starts
 * empty.
 */
package app.feed.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.content5.FeedCard
import app.presentation.UiHelpers
import app.startover2.ActionClickListener
import ui.binding.ItemCardBinding

/**
 * Presents a feed card as an image with its title and subtitle, as in the rows shown when
 * playback ends. A click focuses the card and hands its item to [onClick].
 */
open class SyvaVelPresenter(context: Context, private val uiHelpers: UiHelpers) : Presenter() {

    private val inflater = LayoutInflater.from(context)

    var onClick: ((FeedCard) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val holder = CardViewHolder(ItemCardBinding.inflate(inflater, parent))
        holder.binding.root.isFocusable = true
        holder.binding.root.isFocusableInTouchMode = true
        // The listener holds the holder rather than a card, since one holder is reused for many
        // cards.
        holder.binding.root.setOnClickListener(ActionClickListener(1, holder, this))
        return holder
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        val holder = viewHolder as CardViewHolder
        val card = item as FeedCard
        holder.item = card
        holder.binding.titleText.text = card.title
        // The subtitle view shows the card's pretitle.
        holder.binding.subtitle.text = card.pretitle
        // A card without an image source leaves the image view as unbind left it, that is, empty.
        card.image?.src?.let { url ->
            uiHelpers.imageConfig().loadImageUrl(holder.binding.image, url, false)
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val holder = viewHolder as CardViewHolder
        holder.item = null
        holder.binding.image.setImageDrawable(null)
    }

    inner class CardViewHolder(val binding: ItemCardBinding) : Presenter.ViewHolder(binding.root) {
        var item: FeedCard? = null
    }
}
