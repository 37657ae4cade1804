/*
 * Presents one episode row: it inflates tv_row_event, builds an EventRowBinding by looking up each
 * required child in turn, and binds an EventItemRow's title, metadata, description, labels,
 * progress and playback controls. The item's published flag and loading state decide which of the
 * play frame, future button and loading spinner is shown. Clicks and focus changes go to listener
 * objects created on each bind, and highlight clicks are forwarded to the HighlightsListener
 * passed in. The event container is added to the accessibility focus manager when the row attaches
 * and removed when it detaches.
 */
package app.ui.listener

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import app.bindings.cards.EventRowBinding
import app.controllers.AccessibilityFocusManager
import app.feed.LabelViewBinder
import app.feed2.DialogClickListener
import app.glide2.SumoImageLoader
import app.views.ViewLookup
import no.amedia.direktesport.R
import no.tv2.android.ai.ui.customview.LabelView
import no.tv2.android.ui.customview.ContinueWatchingProgressView
import no.tv2.android.ui.tv.customview.TvButton
import no.tv2.android.ui.tv.customview.TvImageButton

/**
 * imageLoader is only handed to LabelViewBinder for the labels, and highlightsClickListener gets
 * the asset ID of each highlights click.
 */
class EventRowPresenter(
    private val accessibilityController: AccessibilityFocusManager,
    private val imageLoader: SumoImageLoader,
    private val highlightsClickListener: HighlightsListener
) : BindingRowPresenter<EventRowBinding, Any>() {

    /**
     * Children are looked up in a fixed order, and missingId is set before each lookup, so the
     * first absent child is the one named in the exception.
     */
    override fun getBinding(layoutInflater: LayoutInflater): EventRowBinding {
        val view = layoutInflater.inflate(R.layout.tv_row_event, null, false)
        // ID of the child view being looked up, reported if it is missing
        var missingId = R.id.event_container
        val eventContainer = ViewLookup.findChildView(R.id.event_container, view) as LinearLayout?
        if (eventContainer != null) {
            missingId = R.id.event_description
            val eventDescription = ViewLookup.findChildView(R.id.event_description, view) as TextView?
            if (eventDescription != null) {
                missingId = R.id.event_highlights
                val eventHighlights = ViewLookup.findChildView(R.id.event_highlights, view) as TvButton?
                if (eventHighlights != null) {
                    missingId = R.id.event_loading_progress
                    val eventLoadingProgress = ViewLookup.findChildView(R.id.event_loading_progress, view) as ProgressBar?
                    if (eventLoadingProgress != null) {
                        missingId = R.id.event_pretitle
                        val eventPretitle = ViewLookup.findChildView(R.id.event_pretitle, view) as TextView?
                        if (eventPretitle != null) {
                            missingId = R.id.event_progress
                            val eventProgress = ViewLookup.findChildView(R.id.event_progress,
                                view) as ContinueWatchingProgressView?
                            if (eventProgress != null) {
                                missingId = R.id.event_title
                                val eventTitle = ViewLookup.findChildView(R.id.event_title, view) as TextView?
                                if (eventTitle != null) {
                                    missingId = R.id.frame_play
                                    val framePlay = ViewLookup.findChildView(R.id.frame_play, view) as FrameLayout?
                                    if (framePlay != null) {
                                        missingId = R.id.future_button
                                        val futureButton = ViewLookup.findChildView(R.id.future_button, view) as TvImageButton?
                                        if (futureButton != null) {
                                            missingId = R.id.label_view
                                            val labelView = ViewLookup.findChildView(R.id.label_view, view) as LabelView?
                                            if (labelView != null) {
                                                missingId = R.id.play_button
                                                val playButton = ViewLookup.findChildView(R.id.play_button, view) as TvButton?
                                                if (playButton != null) {
                                                    // Reached only when all eleven children were found;
                                                    // the root must be a LinearLayout or this cast
                                                    // throws.
                                                    return EventRowBinding(view as LinearLayout, eventContainer, eventDescription,
                                                        eventHighlights, eventLoadingProgress, eventPretitle, eventProgress,
                                                        eventTitle, framePlay, futureButton, labelView, playButton)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here; for example, if event_title is absent,
        // missingId still holds event_title and its resource name goes into the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindRow(holder: BindingViewHolder, item: Any) {
        val rowItem = (item as EventItemRow)

        // Listeners are created again on every bind, so a reused holder's listeners point to the
        // row bound now and not to an earlier one.
        holder.binding.rootLayout.setOnClickListener(ItemClickListener(0, rowItem, holder))

        val framePlay = holder.binding.framePlay
        // Shown only when not loading and available: loading=false with published=true gives
        // visible, any other mix hides it.
        framePlay.isVisible = !(rowItem.item.playbackState.loading || !rowItem.item.published)

        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        val playDrawable = holder.binding.eventProgress.getDrawableIconPlay().mutate()
        val colorStateList = holder.binding.rootLayout.context.resources
            .getColorStateList(R.color.continue_watching_event_icon_selector, null)
        DrawableCompat.setTintList(playDrawable, colorStateList)
        framePlay.setOnFocusChangeListener(HolderItemFocusListener(holder, rowItem))
        framePlay.setOnClickListener(DialogClickListener(2, rowItem, holder))

        // A missing progress shows as 0, and the content description uses the same value, so the
        // bar and the spoken text match.
        holder.binding.eventProgress.setProgress(if (rowItem.item.hasProgress()) rowItem.item.progress else 0)
        holder.binding.eventProgress.contentDescription = holder.binding.rootLayout.context.getString(
            R.string.continue_watching_progress,
            if (rowItem.item.hasProgress()) rowItem.item.progress else 0
        )
        // Together with the play frame above, exactly one control shows: loading gives the spinner
        // only; not loading and published gives the play frame; not loading and unpublished gives
        // the future button.
        holder.binding.eventLoadingProgress.setVisibility(if (rowItem.item.playbackState.loading) View.VISIBLE else View.GONE)
        holder.binding.futureButton.setVisibility(if (rowItem.item.published || rowItem.item.playbackState.loading) View.GONE else View.VISIBLE)
        holder.binding.futureButton.setOnFocusChangeListener(ItemFocusListener(holder,  rowItem))
        holder.binding.futureButton.setOnClickListener(HolderClickListener(0, holder, rowItem))
        holder.binding.eventTitle.setText(rowItem.item.title)

        // An empty metadata string hides the pretitle, so it takes no space.
        if (rowItem.item.metadata.isNotEmpty()) {
            holder.binding.eventPretitle.setVisibility(View.VISIBLE)
            holder.binding.eventPretitle.setText(rowItem.item.metadata)
        } else {
            holder.binding.eventPretitle.setVisibility(View.GONE)
        }

        // Trimming means a description of only whitespace counts as empty and hides the view.
        val description = rowItem.item.description.trim()
        holder.binding.eventDescription.setText(description)
        holder.binding.eventDescription.setVisibility(if (description.isNotEmpty()) View.VISIBLE else View.GONE)
        val labels = rowItem.item.labels
        LabelViewBinder.bindLabels(holder.binding.labelView, labels, imageLoader)
        // The button shows only when a highlights asset ID exists, but the click handler passes
        // the ID through without checking it.
        holder.binding.eventHighlights.setVisibility(if (rowItem.item.highlightsAssetId != null) View.VISIBLE else View.GONE)
        holder.binding.eventHighlights.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                highlightsClickListener.onHighlightClicked(rowItem.item.highlightsAssetId)
            }
        })
        holder.binding.eventHighlights.setOnFocusChangeListener(EpisodeFocusListener(holder, rowItem.item, rowItem))
    }

    /**
     * The container is registered only while attached; onHolderDetached removes the same view, so
     * the add and remove calls stay paired.
     */
    override fun onHolderAttached(viewHolder: BindingViewHolder) {
        val eventContainer = viewHolder.binding.eventContainer
        accessibilityController.addView(eventContainer)
    }

    override fun onHolderDetached(viewHolder: BindingViewHolder) {
        val eventContainer = viewHolder.binding.eventContainer
        accessibilityController.removeView(eventContainer)
    }

}
