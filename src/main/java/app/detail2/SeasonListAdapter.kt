/*
 * Shows a list of season headers and seasons, diffed by id and then by equality. getItemViewType
 * maps Header items to SEASON_VIEW_TYPE (0) and every other item to 1. onCreateViewHolder turns 0
 * into a header holder whose layout depends on seasonType, and anything else into a season holder.
 * Every row reports focus changes through onHeaderAction. Only season rows report clicks, with
 * their adapter position and item.
 */
package app.detail2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.season.state.SeasonListItem
import no.amedia.direktesport.R

class SeasonListAdapter(private val context: Context,
                        val seasonListener: SeasonListener,
                        @SeasonType private val seasonType: Int
) : ListAdapter<SeasonListItem, SeasonListAdapter.TextViewHolder>(SeasonDiffCallback()) {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        // The casts hold only because getItemViewType and onCreateViewHolder pair header holders
        // with Header items and season holders with everything else.
        when (holder) {
            is SeasonViewHolder -> holder.bindView(getItem(position) as SeasonListItem.Season)
            is HeaderViewHolder -> holder.bindView(getItem(position) as SeasonListItem.Header)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        // Type 0 builds a header holder. Any other value, in practice 1, builds a season holder.
        return when (viewType) {
            SEASON_VIEW_TYPE -> {
                // The header layout depends on the season type (1 and 2 share the seasonal layout)
                val layout = when (seasonType) {
                    1, 2 -> R.layout.item_season_header_seasonal
                    3 -> R.layout.item_season_header
                    else -> throw NoWhenBranchMatchedException()
                }
                HeaderViewHolder(layoutInflater.inflate(layout, parent, false))

            }
            else -> SeasonViewHolder(layoutInflater.inflate(R.layout.item_season, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Example: a list of Header, Season, Season yields types 0, 1, 1.
            getItem(position) is SeasonListItem.Header -> SEASON_VIEW_TYPE
            else -> 1
        }
    }

    open inner class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast requires every inflated layout root to be a TextView; otherwise creating the
         * holder fails.
         */
        val textView = view as TextView

        init {
            // Fires on gaining and on losing focus alike.
            view.setOnFocusChangeListener { _, _ -> seasonListener.onHeaderAction() }
        }

        /**
         * Numbered seasons read out the season number and total, plus a selected note. Unnumbered
         * ones put the title first, as in "title, season text, selected text", joined with the
         * default comma separator.
         */
        fun bindView(season: SeasonListItem.Season) {
            textView.isSelected = season.selected
            textView.text = season.title

            textView.contentDescription =
                    if (season.numbered) {
                        listOfNotNull(
                                context.getString(R.string.details_button_season_alt, season.seasonNumber, season.totalSeasons),
                                if (season.selected) context.getString(R.string.details_button_season_selected_alt) else null
                        ).joinToString()
                    } else {
                        listOfNotNull(
                                season.title,
                                context.getString(R.string.details_button_season_alt, season.seasonNumber, season.totalSeasons),
                                if (season.selected) context.getString(R.string.details_button_season_selected_alt) else null
                        ).joinToString()
                    }

        }
    }

    inner class SeasonViewHolder(view: View) : TextViewHolder(view) {
        init {
            view.setOnClickListener {
                // Read at click time, not at bind time, so the position follows any inserts or
                // moves since binding.
                val position = adapterPosition
                // A holder that is not bound to a position ignores the click.
                if (position != RecyclerView.NO_POSITION) {
                    // The item comes from currentList at that position and is cast to Season; only
                    // season holders have this listener.
                    seasonListener.onSeasonSelected(position, currentList[position] as SeasonListItem.Season)
                }
            }
        }
    }

    inner class HeaderViewHolder(view: View) : TextViewHolder(view) {
        fun bindView(header: SeasonListItem.Header) {
            textView.text = header.title
        }
    }

    companion object {
        const val SEASON_VIEW_TYPE = 0
    }

    interface SeasonListener {
        fun onSeasonSelected(clickedPosition: Int, clickedSeason: SeasonListItem.Season)
        fun onHeaderAction()
    }

    class SeasonDiffCallback : DiffUtil.ItemCallback<SeasonListItem>() {
        override fun areItemsTheSame(oldItem: SeasonListItem, newItem: SeasonListItem): Boolean {
            // Equal ids mark the same row, so DiffUtil can animate a change instead of a remove
            // and insert.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SeasonListItem, newItem: SeasonListItem): Boolean {
            // Uses equals, so any changed field triggers a rebind of that row.
            return oldItem == newItem
        }

    }
}
