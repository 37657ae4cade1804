package scrolling

import androidx.recyclerview.widget.RecyclerView

/**
 * Runs the given check each time the list comes to rest after a scroll or a fling, so views that
 * settled on screen are looked at once more.
 */
class RecyclerViewScrollHandler : RecyclerView.OnScrollListener() {

    private var onSettled: (() -> Unit)? = null

    fun attach(recyclerView: RecyclerView, onSettled: () -> Unit) {
        this.onSettled = onSettled
        recyclerView.addOnScrollListener(this)
    }

    fun detach(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(this)
        onSettled = null
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onSettled?.invoke()
        }
    }
}
