/*
 * Adapts an AnimatedProperty into an Android FloatProperty by forwarding each set and get to it.
 */
package unnamed

import android.util.FloatProperty

class PropertyAdapter<T>(
    val property: AnimatedProperty<T>,
    name: String
) : FloatProperty<T>(name) {

    override fun setValue(`object`: T, value: Float) {
        property.setValue(`object`, value)
    }

    override fun get(`object`: T): Float = property.getValue(`object`)
}
