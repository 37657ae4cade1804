/*
 * Gives view holders a click guard that drops actions fired within 600 ms of the last accepted
 * one, plus bind and recycle hooks that the adapters call.
 */
package app.ui.list

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ThrottledViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    private var lastClickTime = -1L

    // Runs the action with the holder's position, at most once every 600 ms.
    fun throttle(action: (Int) -> Unit) {
        val index = bindingAdapterPosition
        val now = SystemClock.elapsedRealtime()
        // A position of -1 means the holder has no adapter position, so the action is skipped.
        if (index != -1 && now - lastClickTime > 600) {
            lastClickTime = now
            action(index)
        }
    }

    open fun bind(index: Int) {}
    open fun recycle() {}

    companion object
}
