package no.tv2.android.epg.ui.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dependency2.Channel2
import app.dependency2.DrawableCallback
import app.dependency2.Program
import app.timeline.GuideModel
import app.timeline.ProgramGuide
import app.timeline.ProgramGuideAdapter
import no.amedia.direktesport.R

/**
 * The rows of the programme grid, one per channel of the guide: each row ([rowLayoutId]) holds a
 * horizontal list of the channel's programmes (R.id.list) and, where the layout has one, the
 * channel's logo (R.id.logo), which reports clicks to [onChannelClick]. A row bound while the grid
 * is scrolled starts at the time row's offset.
 */
class ProgramTableAdapter(
    private val context: Context,
    private val programGuide: ProgramGuide,
    private val imageRetriever: DrawableCallback,
    private val rowLayoutId: Int,
    private val onChannelClick: (View, Channel2) -> Unit,
    private val onProgramClick: (View, Channel2, Program?, Boolean) -> Unit
) : RecyclerView.Adapter<ProgramTableAdapter.ProgramRowViewHolder>() {

    private val guideModel = programGuide.guideModel
    private var table: RecyclerView? = null

    /** Told of accessibility changes by the grid; the guide stops its auto-hide while one is on. */
    val accessibilityListeners = arrayListOf<AccessibilityManager.AccessibilityStateChangeListener>(programGuide)

    /** Told of focus changes by the grid; a move to another row lets the guide swap the details. */
    val focusListeners = arrayListOf<ViewTreeObserver.OnGlobalFocusChangeListener>(
        ViewTreeObserver.OnGlobalFocusChangeListener { oldFocus, newFocus ->
            val oldRow = if (oldFocus != null) table?.findContainingItemView(oldFocus) else null
            val newRow = if (newFocus != null) table?.findContainingItemView(newFocus) else null
            if (oldRow != newRow) {
                programGuide.onFocusChanged(oldRow, newRow)
            }
        }
    )

    private val dataObserver = object : GuideModel.GuideDataObserver() {
        override fun onDataChanged() {
            notifyDataSetChanged()
        }
    }

    private val programClick: (View?, Channel2?, Program?, Boolean?) -> Unit = { view, channel, program, isNow ->
        onProgramClick(view!!, channel!!, program, isNow!!)
    }

    inner class ProgramRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recycler: RecyclerView = itemView.findViewById(R.id.list)
        val logo: ImageView? = itemView.findViewById(R.id.logo)

        init {
            recycler.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        table = recyclerView
        guideModel.guideObservers.add(dataObserver)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        table = null
        guideModel.guideObservers.remove(dataObserver)
    }

    override fun getItemCount(): Int = guideModel.channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramRowViewHolder {
        return ProgramRowViewHolder(LayoutInflater.from(context).inflate(rowLayoutId, parent, false))
    }

    override fun onBindViewHolder(holder: ProgramRowViewHolder, position: Int) {
        val channel = guideModel.channels[position]
        holder.recycler.adapter = ProgramGuideAdapter(programGuide, programClick, position)
        scrollToTimeRow(holder.recycler, channel.id)

        val logo = holder.logo ?: return
        logo.setImageDrawable(null)
        logo.contentDescription = channel.displayName
        logo.setOnClickListener { view -> onChannelClick(view, channel) }
        // The url is kept as the tag, so a logo that arrives after the row was bound again is
        // dropped.
        logo.tag = channel.logo
        val res = context.resources
        imageRetriever.loadImage(
            channel.logo,
            res.getDimensionPixelSize(R.dimen.program_guide_table_header_column_width),
            res.getDimensionPixelSize(R.dimen.program_guide_table_item_row_height),
            LogoTarget(logo, channel.logo)
        )
    }

    // Puts the entry under the time row's left edge at the row's start, shifted by the part of it
    // already scrolled past.
    private fun scrollToTimeRow(recycler: RecyclerView, channelId: Long) {
        val offset = programGuide.timeRow.getScrollOffset()
        val entries = guideModel.rows[channelId] ?: return
        var start = 0
        for ((index, entry) in entries.withIndex()) {
            if (start + entry.widthPx() > offset || index == entries.size - 1) {
                (recycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, start - offset)
                return
            }
            start += entry.widthPx()
        }
    }

    private class LogoTarget(logo: ImageView, private val url: String) :
        DrawableCallback.WeakTargetCallback<ImageView>(logo) {
        override fun onDrawableLoaded(target: ImageView, drawable: Drawable?) {
            if (target.tag == url) {
                target.setImageDrawable(drawable)
            }
        }
    }
}
