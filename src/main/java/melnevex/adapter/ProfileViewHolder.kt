package melnevex.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base view holder for the items of [BaseProfileAdapter].
 */
abstract class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Method invoked when needing to bind the view to the model with the given [position].
     */
    abstract fun bind(position: Int)
}
