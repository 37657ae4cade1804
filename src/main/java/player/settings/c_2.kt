package player.settings

import android.view.View
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** View and flow helpers of the player screens. */
object c_2 {
    /** The view with the id among the children of root, or null when the layout has none. */
    fun m(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    /** The flow without consecutive repeats, e.g. one layout state per fold change. */
    fun <T> j(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}
