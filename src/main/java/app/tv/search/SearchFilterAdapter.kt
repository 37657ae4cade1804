/*
 * Shows search filters as buttons in a RecyclerView and reports a tapped filter to the Listener. A
 * click stores that filter as selectedFilter and calls notifyDataSetChanged. The count and
 * position lookups treat a selected filter found in filters as an empty list, so the list then
 * shows nothing until filters or selectedFilter change. Item ids come from filter names with
 * stable ids enabled.
 */
package app.tv.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bindings.cards.ButtonPairBinding
import search.ui.SearchFilterTexts as AppHelpers
import app.glide2.SumoImageLoader
import app.ui5.BaseRecyclerAdapter2 as BaseRecyclerAdapter
import no.amedia.direktesport.R
import no.tv2.android.domain.entities.SearchFilter
import no.tv2.android.ui.tv.customview.TvButton

class SearchFilterAdapter(
    context: Context,
    imageLoader: SumoImageLoader,
    val listener: SearchFilterAdapter.Listener,
) : BaseRecyclerAdapter(context, imageLoader) {

    /**
     * Mutable and not observed by the adapter, so changing it needs a notify call before the list
     * updates.
     */
    val filters = arrayListOf<SearchFilter>()

    var selectedFilter: SearchFilter? = null

    init {
        setHasStableIds(true)
    }

    // No filters are listed while the selected one is among them.
    override fun getItemCount(): Int = when {
        selectedFilter in filters -> 0
        else -> filters.size
    }

    override fun getItemId(position: Int): Long {
        // Mirrors getItemCount: positions index into filters only while none of its entries is
        // selected.
        val items = if (selectedFilter in filters) emptyList() else filters
        return items[position].name.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerAdapter.BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_search_item_filter, parent, false)
            ?: throw NullPointerException("rootView")
        // The inflated root must be a TvButton. The same button fills both binding slots, so root
        // and secondaryButton are one view.
        val button = view as TvButton
        val itemBinding = ButtonPairBinding(button, button)
        return FilterViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: BaseRecyclerAdapter.BaseViewHolder, position: Int) {
        holder.bind(position)
        val items = if (selectedFilter in filters) emptyList() else filters
        (holder as FilterViewHolder).bindPayload(position, items[position])
    }

    interface Listener {
        fun onFilterClick(filter: SearchFilter)
    }

    inner class FilterViewHolder(val binding: ButtonPairBinding) :
        BaseRecyclerAdapter.BaseViewHolder(binding.root), View.OnClickListener {

        var filter: SearchFilter? = null

        init {
            binding.root.setOnClickListener(this)
        }

        override fun bindPayload(position: Int, payload: Any): Boolean {
            // Rebinding is skipped when the holder already shows an equal filter. The content
            // description uses the position and the current filter count, for example position 2
            // of 5 filters.
            if (filter != payload && imageLoader != null) {
                val filter = payload as? SearchFilter

                this.filter = filter
                if (filter != null) {
                    binding.secondaryButton.text = AppHelpers.buildFilterSpannable(filter)
                    binding.secondaryButton.contentDescription = AppHelpers.getSearchFilterText(context, filter, position, filters.size)
                }
            }
            return true
        }

        override fun onClick(v: View?) {
            dispatchClick {
                val filter = filter
                if (filter != null) {
                    listener.onFilterClick(filter)
                }
                // The listener is told first. The selection then makes getItemCount return 0 on
                // the refresh that follows.
                selectedFilter = this.filter
                notifyDataSetChanged()
            }
        }
    }

}
