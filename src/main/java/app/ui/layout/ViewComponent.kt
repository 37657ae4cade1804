/*
 * Base for leaf view creators. It stores the layout params, view id, order index and parent key,
 * and exposes them through final overrides. Subclasses therefore only provide the view itself.
 */
package app.ui.layout

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import app.player.view.PlayerViewCreator
import app.ui.layout2.LayoutConstants

abstract class ViewComponent : PlayerViewCreator<View> {

    override var layoutParams: ViewGroup.LayoutParams = LayoutConstants.wrapContentParams
    @IdRes
    @get:JvmName("idRes")
    var id = 0
    private var index = 0
    private lateinit var parentKey: PlayerViewCreator.NamedItem

    final override fun setOrderIndex(index: Int) {
        this.index = index
    }

    final override fun getId() = id

    /**
     * Returns the order index set through setOrderIndex; ComponentOrderComparator sorts children
     * by it.
     */
    final override fun getOrderIndex() = index

    final override fun applySettings(parentKey: PlayerViewCreator.NamedItem) {
        this.parentKey = parentKey
    }

    /**
     * Reads the lateinit parentKey, so it throws until applySettings has been called.
     */
    final override val settings get() = parentKey
}
