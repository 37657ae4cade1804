package layout

import android.view.View
import android.view.ViewGroup

/**
 * The views inside [viewGroup], depth first: each child comes before its own descendants.
 * The group itself is not included, and the views are read afresh on each iteration.
 */
class ViewGroupWrapper(private val viewGroup: ViewGroup) : Sequence<View> {

    override fun iterator(): Iterator<View> = iterator {
        visit(viewGroup)
    }

    private suspend fun SequenceScope<View>.visit(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            yield(child)
            if (child is ViewGroup) visit(child)
        }
    }
}
