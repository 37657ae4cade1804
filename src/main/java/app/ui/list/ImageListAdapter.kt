/*
 * Gives ListAdapter subclasses the same context, image loader and inflater as BaseImageAdapter,
 * diffs items with the given callback and passes each bind to holder.bind.
 */
package app.ui.list

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.glide2.SumoImageLoader as ImageLoader

abstract class ImageListAdapter<Type : Any>(
    val context: Context,
    val imageLoader: ImageLoader,
    diffCallback: DiffUtil.ItemCallback<Type>
) : ListAdapter<Type, ThrottledViewHolder>(diffCallback) {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: ThrottledViewHolder, position: Int) {
        holder.bind(position)
    }
}
