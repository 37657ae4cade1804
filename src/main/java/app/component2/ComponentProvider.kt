/*
 * Declares a lookup that returns a component instance for a requested class.
 */
package app.component2

import kotlin.reflect.KClass

interface ComponentProvider {

    fun <T : Component> getComponent(componentClass : KClass<T>) : T
}
