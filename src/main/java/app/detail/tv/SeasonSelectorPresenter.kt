/*
 * Binds season list entries into one inflated layout that holds both a plain title text and a
 * selector view. A Season item makes the row focusable and shows the selector with its title and
 * selected state. A Header item makes the row unfocusable and shows only the title text. Items of
 * any other type leave the view as it was.
 */
package app.detail.tv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import no.amedia.direktesport.R
import app.season.state.SeasonListItem as SeasonItem
import no.tv2.android.ui.tv.customview.TvSelectorView

class SeasonSelectorPresenter(private val context: Context) : Presenter() {
    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val seasonTextView = viewHolder.view.findViewById(R.id.season_title) as TextView
        val seasonSelector = viewHolder.view.findViewById(R.id.season_selector) as TvSelectorView
        if (item is SeasonItem.Season) {
            viewHolder.view.isFocusable = true
            viewHolder.view.isFocusableInTouchMode = true
            viewHolder.view.contentDescription = viewHolder.view.context.getString(R.string.season_number, item.title)
            seasonTextView.visibility = View.GONE
            seasonSelector.visibility = View.VISIBLE
            seasonSelector.text = item.title
            seasonSelector.tvIsSelected = item.selected
            seasonSelector.setFocusHolder(viewHolder.view)
            // Unnumbered seasons put the title before the season-number text, and numbered ones
            // use only the season-number text. The selected note is added only when selected,
            // because listOfNotNull drops the null. joinToString separates the parts with a comma
            // and a space.
            if (!item.numbered) {
                viewHolder.view.contentDescription = listOfNotNull(item.title, context.getString(R.string.details_button_season_alt, item.seasonNumber, item.totalSeasons),
                    if (item.selected) context.getString(R.string.details_button_season_selected_alt) else null).joinToString()
            } else {
                viewHolder.view.contentDescription = listOfNotNull(context.getString(R.string.details_button_season_alt, item.seasonNumber, item.totalSeasons),
                    if (item.selected) context.getString(R.string.details_button_season_selected_alt) else null).joinToString()
            }
        } else if (item is SeasonItem.Header) {
            viewHolder.view.isFocusable = false
            viewHolder.view.isFocusableInTouchMode = false
            viewHolder.view.contentDescription = null
            // INVISIBLE rather than GONE keeps the selector's space in the layout.
            seasonSelector.visibility = View.INVISIBLE
            seasonTextView.visibility = View.VISIBLE
            seasonTextView.text = item.title
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = inflater.inflate(R.layout.tv_item_season, parent, false)
        return Presenter.ViewHolder(view)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }

}
