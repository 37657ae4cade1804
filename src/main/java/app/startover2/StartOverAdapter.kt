/*
 * Backs a RecyclerView list for one start-over item. Position 0 is a header with the logo and
 * title, plus either two play buttons or a row of call-to-action buttons. Position 1 is a title
 * row, and later positions show EPG entries. Row count and view type come only from position,
 * startOver and items, which are plain fields with no change notification, so callers must notify
 * the adapter after changing them. Clicks go to small listener objects built from an integer type,
 * this adapter and the clicked data. ActionClickListener type 0 reads analyticsController,
 * adapterContext and startOverListener back from the adapter.
 */
package app.startover2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import analytics.AnalyticsController
import app.glide2.SumoImageLoader
import app.content5.CallToAction
import app.content5.PlaybackAction
import app.feed.CtaIcons
import app.startover.UiStartOver
import app.ui.list.BaseImageAdapter
import app.ui.list.ThrottledViewHolder
import db.DispatchingClickListener
import ui.binding.StartOverHeaderBinding
import no.amedia.direktesport.R
import no.tv2.android.lib.data.sumo.EpgItem
import no.tv2.android.ui.customview.Tv2Button
import java.lang.ref.WeakReference
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList

class StartOverAdapter(
    context: Context,
    imageLoader: SumoImageLoader,
    val analyticsController: AnalyticsController,
    startOverListener: StartOverListener,
) : BaseImageAdapter(context, imageLoader) {
    /**
     * While this is null the list is empty, whatever items holds.
     */
    var startOver: UiStartOver? = null
    var callToActions: List<CallToAction> = emptyList()
    val items = ArrayList<EpgItem>()

    /**
     * Held weakly so the adapter does not keep the listener alive, which means users must handle
     * get() returning null.
     */
    val startOverListener = WeakReference(startOverListener)

    // Exposes the protected context to click listeners declared outside this class.
    internal val adapterContext: Context
        get() = context

    init {
        // Ids equal positions (see getItemId), so an id names a slot, not a particular EPG entry.
        setHasStableIds(true)
    }

    interface StartOverListener {
        fun playById(assetId: Long, epgTimestamp: Long? = null)
        fun onStartOverProgramSelected(programId: Long, date: OffsetDateTime)
        fun onCallToActionClicked(playbackAction: CallToAction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThrottledViewHolder =
        when (viewType) {
            TYPE_HEADER -> {
                HeaderViewHolder(
                    StartOverHeaderBinding.inflate(
                        /* inflater = */
                        inflater,
                        /* parent = */
                        parent,
                        /* attachToParent = */
                        false
                    )
                )
            }

            TYPE_TITLE -> inflater.inflate(
                R.layout.item_startover_list_title, parent, false
            ).run(::TitleViewHolder)

            else -> inflater.inflate(
                R.layout.item_startover, parent, false
            ).run(::EpgItemViewHolder)
        }

    /**
     * Shows the header only when items is empty. Otherwise it shows the header and title plus one
     * row per entry, so 3 entries give 5 rows.
     */
    override fun getItemCount(): Int = when {
        startOver == null -> 0
        items.isEmpty() -> 1
        else -> items.size + 2
    }

    override fun onBindViewHolder(holder: ThrottledViewHolder, position: Int) {
        when (holder) {
            is EpgItemViewHolder -> holder.bind(position)
            is HeaderViewHolder -> holder.bind(position)
            else -> Unit
        }
    }

    override fun getItemId(position: Int) = position.toLong()

    /**
     * Relies on the row layout from getItemCount; with no items, only position 0 is ever
     * requested.
     */
    override fun getItemViewType(position: Int) = when (position) {
        0 -> TYPE_HEADER
        1 -> TYPE_TITLE
        else -> TYPE_EPG_ITEM
    }

    private inner class EpgItemViewHolder(view: View) : ThrottledViewHolder(view), View.OnClickListener {
        /**
         * The apply block sets this holder as the listener on the row's root view, not on the
         * TextView. bind gives the button its own listener.
         */
        private val programButton = view.findViewById<TextView>(R.id.program_btn).apply {
            view.setOnClickListener(this@EpgItemViewHolder)
        }
        /**
         * Formats in 24-hour time, so an entry airing at 18:05 titled News reads "18:05 - News".
         */
        private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

        override fun bind(position: Int) {
            // Positions 0 and 1 hold the header and title, so position 2 maps to items[0].
            val epgItem = items[position - 2]
            programButton.text = "${epgItem.airTime.format(timeFormatter)} - ${epgItem.title}"
            programButton.setOnClickListener(EpgItemClickListener(0, epgItem, this@StartOverAdapter))
        }

        override fun onClick(v: View?) {}
    }

    private inner class TitleViewHolder(view: View) : ThrottledViewHolder(view), View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    private inner class HeaderViewHolder(private val binding: StartOverHeaderBinding) : ThrottledViewHolder(binding.root), View.OnClickListener {
        init {
            binding.root.setOnClickListener(this)
        }

        override fun bind(position: Int): Unit = with(binding) {
            // When startOver is null, binding is skipped and the previous content stays.
            val startOver = startOver ?: return
            startOver.image?.run { imageLoader.loadImageUrl(logo, this, false) }
            startOver.channelName?.run { logo.contentDescription = this }
            title.text = startOver.title

            // Old action buttons are removed in both branches, so rebinding a recycled header does
            // not stack duplicates.
            if (callToActions.isEmpty()) {
                removeActionViews(this)
                layoutPlay.isVisible = true
                playFromNow.setOnClickListener(ActionClickListener(0, this@StartOverAdapter, startOver))
                playFromStart.setOnClickListener(DispatchingClickListener(1, this@StartOverAdapter, startOver))
            } else {
                layoutPlay.isGone = true
                removeActionViews(this)
                // The first action gets the primary style and the rest get the secondary one; each
                // switches to its icon variant when CtaIcons.hasCallToAction(action) is true. The
                // style comes only from the wrapping theme, since defStyleAttr is 0.
                val buttons = callToActions.mapIndexed { index, action ->
                    Tv2Button(ContextThemeWrapper(context, if (index == 0) R.style.Sumo_Button_Primary_SeldenixPrimary.let { if (CtaIcons.hasCallToAction(action)) R.style.Sumo_Button_Primary_SeldenixPrimaryIcon else it } else R.style.Sumo_Button_Secondary_SeldenixSecondary.let { if (CtaIcons.hasCallToAction(action)) R.style.Sumo_Button_Secondary_SeldenixSecondaryIcon else it }), null, 0).apply {
                        // A generated id is needed because the flow references its views by id.
                        id = ViewCompat.generateViewId()
                        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                        text = action.text
                        // A value of 0 means no start drawable. A PURCHASE whose accessType is not
                        // credit, or which has no purchaseParameters, shows the cart icon.
                        val resourceId = when (action.type) {
                            PlaybackAction.EXTERNAL_APP_PLAY -> R.drawable.ic_cta_play
                            PlaybackAction.PURCHASE -> if (action.purchaseParameters?.accessType == "credit") R.drawable.ic_cta_clip else R.drawable.ic_cta_cart
                            PlaybackAction.ACTIVATE_DISNEY -> R.drawable.ic_cta_connect
                            else -> 0
                        }
                        setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0)
                        setOnClickListener(CallToActionClickListener(0, this@StartOverAdapter, action))
                    }
                }
                // Each button must be a child of the ConstraintLayout root before the flow can
                // position it by id.
                buttons.forEach {
                    root.addView(it)
                    frameActionsFlow.addView(it)
                }
            }
        }

        override fun onClick(v: View?) {

        }

        /**
         * Looks up each id the flow references as a view in the root, then detaches that view from
         * both the flow and the root.
         */
        private fun removeActionViews(headerBinding: StartOverHeaderBinding) {
            headerBinding.frameActionsFlow.referencedIds
                .map { binding.root.findViewById<View?>(it) }
                .forEach {
                    headerBinding.frameActionsFlow.removeView(it)
                    binding.root.removeView(it)
                }

        }

    }

    companion object {
        /**
         * These values match getItemViewType. onCreateViewHolder builds an EPG row for any value
         * other than header or title.
         */
        const val TYPE_HEADER = 0
        const val TYPE_TITLE = 2
        const val TYPE_EPG_ITEM = 1
    }
}
