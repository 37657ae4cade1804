package search.ui

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import no.amedia.direktesport.R
import no.tv2.android.domain.entities.SearchFilter

/**
 * The texts of a search filter button (the two members of app.cast.AppHelpers the filter lists
 * use; that class stays out of the build).
 */
object SearchFilterTexts {
    /**
     * The accessibility text of the filter at [position] of [count]. hits is parsed leniently, so
     * a non-numeric value reaches the format string as null rather than throwing.
     */
    fun getSearchFilterText(context: Context, filter: SearchFilter, position: Int, count: Int): String =
        context.getString(R.string.search_button_filter_alt, position, count, filter.name, filter.hits.toIntOrNull())

    /** Produces "name • hits", with hits appended as its raw string. */
    fun buildFilterSpannable(filter: SearchFilter): SpannableString =
        SpannableString.valueOf(
            SpannableStringBuilder()
                .append(filter.name)
                .append(" • ")
                .append(filter.hits),
        )
}
