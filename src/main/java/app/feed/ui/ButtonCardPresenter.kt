/*
 * Leanback presenter for feed button cards. It inflates the card layout, shows or hides the title
 * according to the card's feed style, and manages focus and animation state for each holder.
 * createViewHolder builds the binding and bindItem stores the card on the holder. The attach,
 * detach and unbind hooks install or clear the focus listener, stop any running animation and keep
 * the list of attached holders current.
 */
package app.feed.ui

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.Presenter
import app.bindings.TvItemFeedButtonCardBinding
import app.content5.FeedCard
import app.ui4.FocusChangeListener
import views.ViewFinder
import no.amedia.direktesport.R
import no.tv2.android.domain.entities.CardMetrics
import no.tv2.android.lib.commonui.Tv2TextView
import recycler.impression.CardMetricsSupplier

class ButtonCardPresenter(context: Context) :
    FeedCardPresenter(context) {

    private val inflater = LayoutInflater.from(context)
    /**
     * Holders currently attached to a window, added in onViewAttachedToWindow and removed in
     * onViewDetachedFromWindow.
     */
    private val items = ArrayList<ButtonCardViewHolder>()

    override fun createViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = inflater.inflate(R.layout.tv_item_feed_button_card, parent, false)
        val layout = view as ConstraintLayout
        // The title view is required: if the inflated layout lacks it, creation fails with a
        // NullPointerException that names the missing resource.
        val textTitle = ViewFinder.findChildViewById(R.id.text_title, view) as Tv2TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.text_title)
            )
        // The same ConstraintLayout fills both layout arguments of the binding.
        val binding = TvItemFeedButtonCardBinding(layout, layout, textTitle)
        return ButtonCardViewHolder(binding)
    }

    override fun bindItem(viewHolder: Presenter.ViewHolder, item: Any) {
        val holder = viewHolder as ButtonCardViewHolder
        val card = item as FeedCard
        holder.item = card

        val binding = holder.binding
        val style = card.feedStyle
        binding.textTitle.apply {
            // A recycled holder may still carry an earlier title, so the hidden branch clears the
            // text as well as taking the view out of layout.
            if (style.showText) {
                text = card.title
                visibility = View.VISIBLE
            } else {
                text = null
                visibility = View.GONE
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
        // Other holder types are ignored rather than rejected.
        val holder = viewHolder as? ButtonCardViewHolder ?: return
        holder.item = null
        holder.cancelAnimation()
    }

    override fun onViewAttachedToWindow(holder: Presenter.ViewHolder?) {
        val cardHolder = holder as? ButtonCardViewHolder ?: return
        // The focus listener is only installed while the view is in a window, and detach removes
        // it again.
        cardHolder.binding.rootLayout.onFocusChangeListener = cardHolder.focusListener
        items.add(cardHolder)
    }

    override fun onViewDetachedFromWindow(holder: Presenter.ViewHolder?) {
        super.onViewDetachedFromWindow(holder)
        val cardHolder = holder as? ButtonCardViewHolder ?: return
        cardHolder.binding.rootLayout.onFocusChangeListener = null
        cardHolder.cancelAnimation()
        items.remove(cardHolder)
    }

    inner class ButtonCardViewHolder(
        val binding: TvItemFeedButtonCardBinding,
    ) : Presenter.ViewHolder(binding.rootLayout),
        CardMetricsSupplier {

        var item: FeedCard? = null
        var animator: ValueAnimator? = null
        val focusListener = FocusChangeListener(this, 1)
        val presenter: ButtonCardPresenter get() = this@ButtonCardPresenter

        init {
            binding.rootLayout.apply {
                // Tagging the root with its holder lets code that has only the view get back to
                // this holder.
                tag = this@ButtonCardViewHolder
                isFocusableInTouchMode = true
                isFocusable = true
            }
            binding.rootLayout.isActivated = true
        }

        /**
         * Null while unbound, because onUnbindViewHolder clears item.
         */
        override fun getCardMetrics(): CardMetrics? = item?.cardMetrics

        fun cancelAnimation() {
            animator?.cancel()
            animator = null
            // Resetting translationY puts the card back at rest even if the animation was stopped
            // partway.
            binding.cardLayout.translationY = 0.0f
        }
    }
}
