/*
 * Presents one promo card as a whole Leanback row with no header. createRowViewHolder inflates the
 * layout into a MasterPromoViewHolder, and onBindRowViewHolder fills that holder from a
 * CardRowAdapter.CardItem, logs visibility on the first bind of each cardKey and wires three click
 * listeners. The presenter's trackedIds set is handed to every holder it creates, so logging
 * happens once per card per presenter, not per holder. Attaching a row registers its text, label
 * and logo views with the accessibility focus manager, and detaching removes them.
 */
package app.di3

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.RowPresenter
import app.controllers.AccessibilityFocusManager
import app.feed.LabelViewBinder
import app.feed.ui.FeedItemListener
import app.glide.generated.RequestManagers
import app.glide2.SumoImageLoader
import app.tv.focus.FavoriteIconFactory
import analytics.AnalyticsController
import android.content.Context
import no.amedia.direktesport.R
import no.tv2.android.ai.ui.customview.LabelView
import no.tv2.android.ui.tv.customview.TvButton
import java.util.HashSet

class MasterPromoRowPresenter(
    val analyticsController: AnalyticsController,
    val accessibilityController: AccessibilityFocusManager,
    val simpleCardListener: FeedItemListener,
    val imageLoader: SumoImageLoader,
) : RowPresenter() {

    /**
     * Entries are only ever added, so each cardKey is logged at most once for this presenter's
     * lifetime.
     */
    val trackedIds: HashSet<Long> = HashSet()

    init {
        // With no header presenter, rows draw no header.
        headerPresenter = null
    }

    override fun onBindRowViewHolder(viewHolder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(viewHolder, item)
        // Throws ClassCastException if the item is not a CardItem or the holder came from another
        // presenter.
        val cardItem = item as CardRowAdapter.CardItem
        val card = cardItem.card
        val feed = cardItem.feed

        val vh = viewHolder as MasterPromoViewHolder

        // add returns false for a key already seen, so rebinding skips logging. A card without a
        // track still uses up its key. feed!! throws if a tracked card has no feed.
        if (vh.trackedIds.add(card.cardKey)) {
            val track = card.track
            if (track != null) {
                vh.analyticsController.logItemVisible(feed!!.originalIndex, card.originalIndex, feed.trackingInfo, track)
            }
        }

        // A null or empty logo hides the image. Otherwise the URL is passed through Uri.parse and
        // its string form is loaded into the view.
        if (card.brandingLogo.isNullOrEmpty()) {
            vh.brandingLogo.visibility = View.GONE
        } else {
            vh.brandingLogo.visibility = View.VISIBLE
            val logoLoader = RequestManagers.withView(vh.brandingLogo)
            val logoUri = Uri.parse(card.brandingLogo)
            logoLoader.loadImageUrl(vh.brandingLogo, logoUri.toString(), false)
        }

        // Set even when the logo is hidden.
        vh.brandingLogo.contentDescription = card.branding

        LabelViewBinder.bindLabels(vh.labelView, card.labels, imageLoader)
        vh.titleText.text = card.title
        vh.seeMoreButton.text = vh.context.getString(R.string.see_more)

        vh.originalTitleText.text = card.originalTitle
        // Hidden when empty, so an empty original title takes no space.
        vh.originalTitleText.visibility = if (card.originalTitle.isNotEmpty()) View.VISIBLE else View.GONE

        vh.subtitleText.text = card.description

        // The favorite listener receives the presenter itself, while the other two receive the
        // holder.
        vh.itemView.setOnClickListener(CardClickListener(vh, card, feed))
        vh.seeMoreButton.setOnClickListener(CardClickListenerAlt(vh, card, feed))
        vh.favoriteButton.setOnClickListener(FeedCardClickListener(this, card, feed))

        val fav = vh.favoriteButtonHolder
        val favorite = card.favorite
        val favoritable = card.favoritable
        // Only favoritable cards show the button. Its text and icon reflect whether the card is
        // already a favorite, offering remove or add.
        fav.button.visibility = if (favoritable) View.VISIBLE else View.GONE
        if (favoritable) {
            val button = fav.button
            if (favorite) {
                button.setText(R.string.mylist_remove)
                button.setCompoundDrawables(fav.favoriteIconSelected, null, null, null)
            } else {
                button.setText(R.string.mylist_add)
                button.setCompoundDrawables(fav.favoriteIconUnselected, null, null, null)
            }
            // A focused button gets a posted invalidate so that it redraws with its new text and
            // icon.
            if (button.isFocused) {
                button.post { button.invalidate() }
            }
        }
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tv_row_master_promo, parent, false)
        // Every holder shares the presenter's single trackedIds set.
        return MasterPromoViewHolder(view, analyticsController, accessibilityController, trackedIds)
    }

    override fun onRowViewAttachedToWindow(holder: RowPresenter.ViewHolder) {
        super.onRowViewAttachedToWindow(holder)
        if (holder is MasterPromoViewHolder) {
            holder.accessibilityController.registerViews(
                holder.titleText, holder.subtitleText, holder.labelView, holder.brandingLogo, holder.originalTitleText,
            )
        }
    }

    override fun onRowViewDetachedFromWindow(holder: RowPresenter.ViewHolder) {
        super.onRowViewDetachedFromWindow(holder)
        if (holder is MasterPromoViewHolder) {
            holder.accessibilityController.removeViews(
                holder.titleText, holder.subtitleText, holder.labelView, holder.brandingLogo, holder.originalTitleText,
            )
        }
    }

    /**
     * Returning false disables RowPresenter's default dimming when a row is selected.
     */
    override fun isUsingDefaultSelectEffect(): Boolean = false

    inner class MasterPromoViewHolder(
        val itemView: View,
        val analyticsController: AnalyticsController,
        val accessibilityController: AccessibilityFocusManager,
        val trackedIds: HashSet<Long>,
    ) : RowPresenter.ViewHolder(itemView) {
        val labelView: LabelView = itemView.findViewById(R.id.label_view)
        val titleText: TextView = itemView.findViewById(R.id.text_title)
        val brandingLogo: ImageView = itemView.findViewById(R.id.image_branding_logo)
        val originalTitleText: TextView = itemView.findViewById(R.id.text_original_title)
        val subtitleText: TextView = itemView.findViewById(R.id.text_subtitle)
        val seeMoreButton: TvButton = itemView.findViewById(R.id.btn_see_more)
        val favoriteButton: TvButton = itemView.findViewById(R.id.btn_favorite)
        /**
         * onBindRowViewHolder reads this helper's button and its selected and unselected favorite
         * icons.
         */
        val favoriteButtonHolder: FavoriteIconFactory = FavoriteIconFactory(favoriteButton)
        val context: Context = itemView.context
        /** The presenter that created this holder, for the click listeners. */
        val presenter: MasterPromoRowPresenter get() = this@MasterPromoRowPresenter
    }
}
