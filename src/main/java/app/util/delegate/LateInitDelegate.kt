/*
 * Property delegate that holds a non-null value once set; reading before any set throws
 * IllegalStateException naming the property.
 */
package app.util.delegate

import kotlin.reflect.KProperty

class LateInitDelegate<T : Any> : PropertyDelegate<Any?, T> {
    private var value: T? = null

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value
            ?: error("Property ${property.name} should be initialized before get.")
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
