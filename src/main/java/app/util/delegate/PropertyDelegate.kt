package app.util.delegate

import kotlin.properties.ReadWriteProperty

/**
 * A read-write property delegate: the delegates of this package implement it.
 */
typealias PropertyDelegate<R, T> = ReadWriteProperty<R, T>
