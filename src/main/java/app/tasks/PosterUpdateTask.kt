package app.tasks

import app.detail2.DetailHeaderViewHolder

/**
 * Posted after the poster's aspect ratio changes: lays the header out again so the poster takes
 * its new size. Only mode 6 is used.
 */
class PosterUpdateTask(private val holder: DetailHeaderViewHolder, private val mode: Int) : Runnable {

    override fun run() {
        holder.itemView.requestLayout()
    }
}
