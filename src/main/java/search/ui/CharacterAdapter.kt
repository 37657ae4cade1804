/*
 * Shows searchable characters as single TextViews, marks the one at selectedIndex as selected, and
 * reports throttled clicks to the listener. Callers fill alphabet, set selectedIndex and notify
 * the adapter; each row's id is its SearchChar id.
 */
package search.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.glide2.SumoImageLoader
import app.ui.list.BaseImageAdapter
import app.ui.list.ThrottledViewHolder
import no.amedia.direktesport.R
import search.SearchChar

class CharacterAdapter(
    context: Context,
    imageLoader: SumoImageLoader,
    private val listener: CharacterListener
) : BaseImageAdapter(context, imageLoader) {
    val alphabet = ArrayList<SearchChar>()
    /**
     * -1 matches no position, so nothing is selected until a caller sets a valid index.
     */
    var selectedIndex: Int = -1

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThrottledViewHolder {
        val view = inflater.inflate(R.layout.search_item_character, parent, false)
        return CharacterViewHolder(view)
    }

    override fun getItemCount() = alphabet.size

    /**
     * Because stable ids are on, every id in alphabet must be unique.
     */
    override fun getItemId(position: Int) = alphabet[position].id

    interface CharacterListener {
        fun onCharacterClick(character: SearchChar)
    }

    inner class CharacterViewHolder(view: View) : ThrottledViewHolder(view),
        View.OnClickListener {
        /**
         * The inflated layout's root must be a TextView, or this cast throws when the holder is
         * created.
         */
        val textView = view as TextView

        init {
            view.setOnClickListener(this)
        }

        override fun bind(position: Int) {
            val item = alphabet[position]
            textView.text = item.char
            textView.isSelected = position == selectedIndex
        }

        override fun onClick(v: View) {
            throttle { position -> listener.onCharacterClick(alphabet[position]) }
        }
    }
}
