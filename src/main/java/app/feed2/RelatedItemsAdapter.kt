/*
 * Shows a fixed list of related cards in a RecyclerView, inflating every row from one
 * promoted-card layout and filling it from its FeedCard on bind. Clicks and impression metrics
 * both map a view back to an adapter position and then to the card through getItem. Both drop a
 * view that has no current position, so neither indexes the list with NO_POSITION.
 */
package app.feed2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.content5.FeedCard
import app.feed.CardViewBinder
import app.feed.LabelViewBinder
import app.glide2.SumoImageLoader
import no.amedia.direktesport.R
import no.tv2.android.ai.ui.customview.LabelView
import no.tv2.android.domain.entities.CardMetrics
import no.tv2.android.lib.commonui.Tv2TextView
import recycler.impression.ViewImpressionTracker
import ui.binding.LabelCardBinding

/**
 * A horizontal row of related cards. A tap on a card goes to [itemActionCallback] with the card's
 * position; [layout] says whether the cards show posters or landscape images.
 */
class RelatedItemsAdapter(
    context: Context,
    private val imageConfig: SumoImageLoader,
    private val settings: List<FeedCard>,
    private val layout: CardLayoutType,
    private val itemActionCallback: ItemActionCallback,
) : RecyclerView.Adapter<RelatedItemsAdapter.RelatedViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Reads the list directly, so a position outside 0 until itemCount throws.
     */
    fun getItem(position: Int): FeedCard = settings[position]

    override fun getItemCount(): Int = settings.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedViewHolder {
        // attachToRoot is false: the RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        val root = inflater.inflate(R.layout.card_item_promoted_tablet, parent, false)
        // Every child must exist in the inflated layout, or requireView fails here; a root that is
        // not a LinearLayout fails the cast.
        val binding = LabelCardBinding(
            root as LinearLayout,
            requireView<ImageView>(root, de.ixravan.mobile.R.id.image),
            requireView<LabelView>(root, R.id.label_view),
            requireView<ProgressBar>(root, R.id.loading),
            requireView<Tv2TextView>(root, R.id.text_original_title),
            requireView<AppCompatTextView>(root, R.id.text_title),
        )
        val holder = RelatedViewHolder(binding)
        // The listener is set once per holder and asks for the position only at click time, so a
        // recycled holder reports the card it shows now.
        root.setOnClickListener { holder.setPositionAction(RelatedViewHolder.ItemClickAction(this)) }
        return holder
    }

    override fun onBindViewHolder(holder: RelatedViewHolder, position: Int) {
        val card = settings[position]
        val binding = holder.binding
        // Each bind sets every view it uses, so a recycled row keeps nothing of its previous card;
        // the spinner is always hidden.
        binding.progress.visibility = View.GONE
        CardViewBinder.bindTitle(binding.titleText, card.feedStyle.showText, card.title)
        binding.subtitle.text = card.originalTitle
        // Visibility is set on every bind, not only when hiding, because a recycled row may arrive
        // with its subtitle hidden.
        binding.subtitle.visibility = if (card.originalTitle.isNotEmpty()) View.VISIBLE else View.GONE
        // onListScreen is false only for the MOVIE and SHOW_VERTICAL layouts; any other layout
        // passes true.
        CardViewBinder.renderImage(
            binding.image,
            imageConfig,
            card.image,
            onListScreen = layout != CardLayoutType.MOVIE && layout != CardLayoutType.SHOW_VERTICAL,
        )
        LabelViewBinder.bindLabels(binding.label, card.labels, imageConfig)
    }

    /**
     * findViewById returns null for an id absent from the tree; the exception then gives the
     * resource name of the missing id.
     */
    private fun <T : View> requireView(root: View, id: Int): T =
        root.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    class RelatedViewHolder(val binding: LabelCardBinding) : RecyclerView.ViewHolder(binding.root) {

        /** Runs [action] with this card's current position; a holder no longer bound does nothing. */
        fun setPositionAction(action: ItemClickAction) {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                action(position)
            }
        }

        /** Hands the card at a position to the adapter's item callback. */
        class ItemClickAction(private val adapter: RelatedItemsAdapter) : (Int) -> Unit {
            override fun invoke(position: Int) {
                // Passes the card along with its position, so the callback needs no access to the
                // list.
                adapter.itemActionCallback.onItemAction(position, adapter.getItem(position))
            }
        }
    }

    /** The metrics of a related card, read from the adapter of the list it sits in. */
    class RelatedMetricsProvider : ViewImpressionTracker.CardMetricsProvider {
        override fun getCardMetrics(recyclerView: RecyclerView, view: View): CardMetrics? {
            // A list backed by another adapter yields no metrics rather than a cast failure.
            val adapter = recyclerView.adapter as? RelatedItemsAdapter ?: return null
            val position = recyclerView.getChildAdapterPosition(view)
            // A view with no current adapter position, such as one being removed, reports no
            // metrics.
            if (position == RecyclerView.NO_POSITION) {
                return null
            }
            return adapter.getItem(position).cardMetrics
        }
    }
}
