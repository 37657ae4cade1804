/*
 * A named float getter and setter pair that PropertyAdapter wraps as a FloatProperty.
 */
package unnamed

abstract class AnimatedProperty<T> internal constructor(val name: String) {
    abstract fun setValue(`object`: T, value: Float)

    abstract fun getValue(`object`: T): Float
}
