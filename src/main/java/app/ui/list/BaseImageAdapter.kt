/*
 * Provides a RecyclerView adapter base that hands binding and recycling to ThrottledViewHolder, so
 * subclasses only create holders and report item counts. Every bind, with or without payloads,
 * ends in holder.bind(position).
 */
package app.ui.list

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.glide2.SumoImageLoader as ImageLoader

/**
 * A base image adapter for RecyclerView
 */
abstract class BaseImageAdapter(
    val context: Context,
    val imageLoader: ImageLoader
) : RecyclerView.Adapter<ThrottledViewHolder>(), PositionListener {
    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: ThrottledViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            // Payloads get no partial bind; the holder is fully rebound below.
            val payload = payloads[0]
        }
        onBindViewHolder(holder, position)
    }

    override fun onViewRecycled(holder: ThrottledViewHolder) {
        // Lets the holder release whatever its bind set up before the view is reused.
        holder.recycle()
    }

    override fun onBindViewHolder(holder: ThrottledViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Does nothing by default; subclasses can override it to react.
     */
    override fun onPositionChanged(position: Int) {
    }
}
