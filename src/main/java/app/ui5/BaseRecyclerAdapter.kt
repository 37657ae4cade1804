package app.ui5

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.glide2.SumoImageLoader as ImageLoader

/**
 * A base RecyclerView adapter to reduce boilerplate code.
 *
 * @param context App context.
 * @param imageLoader Image loader of the rows.
 */
abstract class BaseRecyclerAdapter2(
    val context: Context,
    val imageLoader: ImageLoader? = null
) : RecyclerView.Adapter<BaseRecyclerAdapter2.BaseViewHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(position)

    override fun onViewRecycled(holder: BaseViewHolder) {}

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is used. With no payloads, or when bindPayload returns false, the
        // row is fully rebound.
        if (payloads.isEmpty() || !holder.bindPayload(position, payloads[0])) {
            // Call default binding.
            onBindViewHolder(holder, position)
        }
    }

    /**
     * A base RecyclerView view holder.
     *
     * @param view View of the row.
     */
    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Binds data at [position] to the view holder.
         *
         * @param position Position of row.
         */
        open fun bind(position: Int) {}

        /**
         * Binds payloads at [position] to the view holder for only the desired fields.
         *
         * @param position Position of row.
         * @param payload Single item (or object) to be changed in row.
         */
        open fun bindPayload(position: Int, payload: Any): Boolean = false

        /**
         * Invokes [listener] with the holder's position, if it still has one.
         */
        fun dispatchClick(listener: (Int) -> Unit) {
            val position = bindingAdapterPosition
            // Clicks are dropped when the value is RecyclerView.NO_POSITION, so the listener only
            // ever receives a row position.
            if (BaseRecyclerAdapter2.hasPosition(position)) {
                listener(position)
            }
        }
    }

    /**
     * hasPosition lives in the companion, so it can be called without an adapter instance, as
     * dispatchClick does.
     */
    companion object {
        /** Whether [position] refers to a row. */
        fun hasPosition(position: Int) = position != RecyclerView.NO_POSITION
    }
}
