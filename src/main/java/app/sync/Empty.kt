/*
 * Keeps the given value as Any and shows it as Empty[value].
 */
package app.sync

import wh.v_2

class Empty(value: v_2) {
    @JvmField
    val value: Any = value

    override fun toString(): String = "Empty[$value]"
}
