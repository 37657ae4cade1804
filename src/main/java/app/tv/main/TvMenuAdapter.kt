/*
 * A Leanback Presenter for the TV menu: it inflates item views and binds each item's title,
 * selected state, icon and spoken description. Two adapter-wide settings feed it: titleVisible is
 * applied only when a holder is created, and selectedKey only when an item is bound. Changing
 * either affects views only after they are recreated or rebound.
 */
package app.tv.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView
import app.ui5.TvMenuItem
import no.amedia.direktesport.R
import androidx.appcompat.content.res.AppCompatResources

class TvMenuAdapter(val context: android.content.Context) : Presenter() {
    /**
     * Matched against each item's anchorId at bind time to decide which view is marked selected.
     */
    var selectedKey: String = ""
    var titleVisible = true
    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Start margin given to items whose title is shown. Hidden titles get a margin of 0.
     */
    val marginSmall = context.resources.getDimensionPixelSize(R.dimen.content_margin_small)

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val itemView = inflater.inflate(
            R.layout.tv_menu_item,
            parent,
            false
        )
        return MenuItemViewHolder(itemView).apply { setTitleVisible(titleVisible) }
    }

    override fun onBindViewHolder(
        viewHolder: Presenter.ViewHolder,
        item: Any?
    ) {
        // The casts assume the rows hold TvMenuItem objects and the holders came from
        // onCreateViewHolder.
        val menuItem = item as TvMenuItem
        val holder = viewHolder as MenuItemViewHolder
        holder.titleView.text = menuItem.title
        holder.itemView.isSelected = (selectedKey == menuItem.anchorId)
        holder.iconView.setImageDrawable(AppCompatResources.getDrawable(context, menuItem.resourceId))
        // Formatted from the title, the item number and the total, so the icon alone announces the
        // whole item.
        holder.iconView.contentDescription = context.getString(
            R.string.menu_item_content_description,
            menuItem.title,
            menuItem.itemNumber,
            menuItem.totalItems
        )
    }

    /**
     * Clears the text and image so a recycled holder shows nothing stale.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val holder = viewHolder as MenuItemViewHolder
        holder.titleView.text = null
        holder.iconView.setImageBitmap(null)
    }

    inner class MenuItemViewHolder(val itemView: View) : Presenter.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.menu_title)
        val iconView: ImageView = itemView.findViewById(R.id.menu_icon)

        /**
         * INVISIBLE keeps the title's space in the layout. The title is always excluded from
         * accessibility because the icon's description already speaks it. The cast requires
         * RecyclerView layout params, and reassigning them triggers a relayout with the new
         * margin.
         */
        fun setTitleVisible(show: Boolean) {
            titleView.visibility = if (show) android.view.View.VISIBLE else android.view.View.INVISIBLE
            titleView.importantForAccessibility =
                android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO
            val layoutParams =
                itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.marginStart = if (show) marginSmall else 0
            itemView.layoutParams = layoutParams
        }
    }
}
