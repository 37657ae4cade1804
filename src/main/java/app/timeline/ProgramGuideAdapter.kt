/*
 * Adapts one channel's row of guide entries from GuideModel to a RecyclerView of ProgramItemView
 * cells. The channel is given by position and turned into an id by updateChannel, which GuideModel
 * can also call through GuideRowSource. Item count, ids and binding all read the model's entries
 * for that id. Clicks on every cell go through one listener, which finds the entry's channel and
 * passes the view, channel, program and current-program flag on.
 */
package app.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dependency2.Channel2
import app.dependency2.Program
import no.amedia.direktesport.R
import no.tv2.android.epg.ui.common.ProgramItemView

internal class ProgramGuideAdapter
constructor(
        private val mProgramGuide: ProgramGuide,
        val programViewClickListener: Function4<View?, Channel2?, Program?, Boolean?, Unit>,
        val channelIndex: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), GuideModel.GuideRowSource {
    private val mGuideModel: GuideModel
    private  val mGapTitle: String
    private  val mClickListener: View.OnClickListener
    private  var mChannelId: Long = 0

    companion object{
        private  val LAYOUT_NONE = 0
    }

    init {
        mGuideModel = mProgramGuide.guideModel
        mGapTitle = mProgramGuide.noEpgInfoLabel
        mClickListener = View.OnClickListener { view ->
            // The clicked view is a ProgramItemView; without a table entry the click does nothing,
            // and an entry whose channel is not in the guide throws.
            val tableEntry = (view as ProgramItemView).tableEntry ?: return@OnClickListener
            val channel = mGuideModel.channels.first { it.id == tableEntry.channelId }
            programViewClickListener(view, channel, tableEntry.program, tableEntry.isCurrentProgram)
        }
        // Stable ids let RecyclerView match existing views to items across the full refreshes that
        // updateChannel triggers.
        super.setHasStableIds(true)
        updateChannel()
    }

    override fun updateChannel() {
        val entry = mGuideModel.channelAt(channelIndex)
        // When no channel exists at the index, the previous id and the current items are kept
        // without a refresh.
        if (entry != null) {
            mChannelId = entry!!.id
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProgramViewHolder).programView.setValues(mProgramGuide, mGuideModel.entryAt(position, mChannelId), mGapTitle)
    }

    override public fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false) as ProgramItemView
        return ProgramViewHolder(view)
    }

    // Removes the cell's pending refresh callback and clears its entry, so a recycled view doesn't
    // update or click through with data from its old position.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ProgramViewHolder
        val programView = viewHolder.programView
        if (programView.getHandler() != null) {
            programView.getHandler().removeCallbacks(programView.refreshRunnable)
        }
        programView.setTag(null)
        programView.tableEntry = null
    }

    override fun getItemCount(): Int {
        return mGuideModel.rows.get(mChannelId)!!.size
    }

    override fun getItemId(position: Int): Long {
        val item = mGuideModel.entryAt(position, mChannelId)

        // Programme entries use the programme id. Gaps use the negated start time, so two gaps in
        // one row at different times get different ids.
        return if (item.program != null) item.program!!.id else -item.startTimeMillis
    }

    // There is a single view type, and the layout id doubles as that type, which
    // onCreateViewHolder inflates directly.
    override fun getItemViewType(position: Int): Int {
        return R.layout.program_guide_table_item
    }

    protected inner class ProgramViewHolder(val programView: ProgramItemView) : RecyclerView.ViewHolder(programView) {


        init {
            // Each holder is set up once. All clicks route through the shared mClickListener.
            programView.setup(mProgramGuide)
            programView.setOnClickListener(mClickListener)
        }
    }
}
