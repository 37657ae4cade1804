/*
 * Property delegate whose subclasses can watch or veto writes: on each set, beforeChange sees the
 * old and new values and returning false keeps the old one; otherwise the value is stored and only
 * then afterChange runs.
 */
package app.util.delegate

import kotlin.reflect.KProperty

abstract class ObservableDelegate<V>(
    private var value: V,
) : PropertyDelegate<Any?, V> {
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value

        if (!beforeChange(property, oldValue, value)) return

        this.value = value
        afterChange(property, oldValue, value)
    }

    /**
     * called before value changed, can return false to don't change value
     */
    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean =
        true

    /**
     * called after value changed
     */
    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}
}
