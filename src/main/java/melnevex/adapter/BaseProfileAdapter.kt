/*
 * Base adapter holding the inflater and image loader, and sending each bind, with or without
 * payloads, to ProfileViewHolder.bind.
 */
package melnevex.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.glide2.SumoImageLoader

/**
 * Base adapter providing methods common to multiple adapters.
 */
abstract class BaseProfileAdapter(
    context: Context,
    protected val imageLoader: SumoImageLoader,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Every holder from onCreateViewHolder must be a ProfileViewHolder, or this cast throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProfileViewHolder).bind(position)
    }

    /**
     * Payloads are ignored, so a partial update still runs a full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        onBindViewHolder(holder, position)
    }
}
