/*
 * Base for container view creators. All components live in one flat set held by a PlayerUiCreator.
 * A component belongs to this group when its settings equal this group's defaultSettings, which
 * addChild and addFirstChild assign. build creates the group view, then builds the matching
 * children in order-index order and adds each with its own layout params, recursing through nested
 * groups.
 */
package app.ui.layout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.player.view.PlayerViewCreator
import app.ui.dialog.PlayerUiCreator
import player.ui3.PlayerUiSession

abstract class ViewGroupComponent : ViewComponent() {

    var onCreated: (ViewGroup) -> Unit = {}
    
    fun addChild(composition: PlayerUiCreator, component: PlayerViewCreator<out View>, params: ViewGroup.LayoutParams) {
        // The current child count becomes the new index: with children at 0 and 1, the new one
        // gets 2.
        val index = filterChildren(composition.components).size
        component.applySettings(defaultSettings)
        component.layoutParams = params
        component.setOrderIndex(index)
        // If the set already holds this component, add changes nothing, but its settings and index
        // were still overwritten.
        composition.components.add(component)
    }

    // Moves the existing children one place back so that the new one comes first.
    fun addFirstChild(composition: PlayerUiCreator, view: PlayerViewCreator<*>, params: ViewGroup.MarginLayoutParams) {
        filterChildren(composition.components).forEach {
            it.setOrderIndex(it.getOrderIndex() + 1)
        }
        view.applySettings(defaultSettings)
        view.layoutParams = params
        view.setOrderIndex(0)
        composition.components.add(view)
    }

    fun filterChildren(components: Set<PlayerViewCreator<*>>): ArrayList<PlayerViewCreator<*>> {
        val result = ArrayList<PlayerViewCreator<*>>()
        components.forEach {
            // A component counts as a child of this group when its stored key equals
            // defaultSettings.
            if (it.settings == defaultSettings) {
                result.add(it)
            }
        }
        return result
    }

    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): ViewGroup {
        val group = createView(context)
        val componentId = getId()
        // With id 0 the view keeps whatever id createView gave it.
        if (componentId != 0) {
            group.id = componentId
        }
        // onCreated sees the group before any child has been added.
        onCreated(group)
        // The set has no order, so sorting is needed; after addFirstChild the new child's index 0
        // puts it first.
        val children = filterChildren(components).sortedWith(ComponentOrderComparator<Any>())
        children.forEach { child ->
            val childView = child.build(context, components, uiSession)
            val childComponentId = child.getId()
            if (childComponentId != 0) {
                childView.id = childComponentId
            }
            group.addView(childView, child.layoutParams)
        }
        return group
    }

    abstract fun createView(context: Context): ViewGroup
}
