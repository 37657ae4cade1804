/*
 * Single-method interface with a read-only delegate's getValue signature, so a lambda can
 * implement it.
 */
package app.util.delegate

import kotlin.reflect.KProperty

fun interface ValueGetter<T, V> {
    fun getValue(thisRef: T, property: KProperty<*>): V
}
