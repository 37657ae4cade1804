package layout

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/**
 * The direct children of [viewGroup], in order (core-ktx's ViewGroup.children); the group itself is
 * not included, and the children are read afresh on each iteration.
 */
class ViewGroupWrapper(private val viewGroup: ViewGroup) : Sequence<View> {

    override fun iterator(): Iterator<View> = viewGroup.children.iterator()
}
