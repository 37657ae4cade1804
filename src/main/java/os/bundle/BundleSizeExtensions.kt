/*
 * These set overloads store a nullable Size or SizeF under a Bundle key.
 */
package os.bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF

fun set(bundle: Bundle, key: String, value: Size?) {
    bundle.putSize(key, value)
}

fun set(bundle: Bundle, key: String, value: SizeF?) {
    bundle.putSizeF(key, value)
}
