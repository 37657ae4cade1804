/*
 * A horizontal LinearLayout that joins transitions but never animates itself. Both its own
 * visibility change and group transitions go to propagateVisibilityToChildren. When the change
 * comes through propagateVisibility, the panel itself is the group.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import app.transition.TransitionContainer

class PlayerUIControlsPanelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : LinearLayout(context, attrs, defStyleAttrs), TransitionContainer {

    init {
        orientation = HORIZONTAL
    }
    override val notifyChildrenVisibilityChange = true

    override fun propagateVisibility(
        duration: Long,
        visible: Boolean,
    ) {
        // The panel has no animator of its own, so the change goes straight to its children.
        propagateVisibilityToChildren(this, visible, duration)
    }

    override fun applyTransitionVisibility(
        group: ViewGroup,
        visible: Boolean,
        duration: Long,
    ) = propagateVisibilityToChildren(group, visible, duration)
}
