package app.timeline

import android.content.res.Resources
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import no.amedia.direktesport.R
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The programme guide's time row: one half-hour column per item from [windowStart], each labelled
 * with its start time, [timeColumns] of them (up to [now], the end of the loaded programmes). Out of
 * fullscreen the first column also spans the channel header column, so the labels stand over the
 * programmes.
 */
class TimelineAdapter(resources: Resources) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var fullscreen = false
    var now = 0L
    var windowStart = 0L
    var timeColumns = 0

    private val columnWidth = resources.getDimensionPixelSize(R.dimen.program_guide_table_width_per_hour) / 2
    private val headerColumnWidth = resources.getDimensionPixelSize(R.dimen.program_guide_table_header_column_width)

    override fun getItemCount(): Int = timeColumns

    // The layout id doubles as the view type, so the recycled view pool can be sized per layout.
    override fun getItemViewType(position: Int): Int = R.layout.program_guide_table_header_row_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        val time = windowStart + position * HALF_HOUR_MILLIS
        view.text = DateFormat.getTimeFormat(view.context).format(Date(time))
        val header = if (position == 0 && !fullscreen) headerColumnWidth else 0
        view.setPaddingRelative(header, 0, 0, 0)
        val layoutParams = view.layoutParams
        layoutParams.width = columnWidth + header
        view.layoutParams = layoutParams
    }

    companion object {
        private val HALF_HOUR_MILLIS = TimeUnit.MINUTES.toMillis(30)
    }
}
