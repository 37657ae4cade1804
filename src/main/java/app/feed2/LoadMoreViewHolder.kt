package app.feed2

import android.view.View
import app.ui.list.ThrottledViewHolder

/**
 * The footer row shown while more cards of a feed load: a spinner with nothing to bind.
 */
class LoadMoreViewHolder(view: View) : ThrottledViewHolder(view)
