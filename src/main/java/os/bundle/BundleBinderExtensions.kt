/*
 * Stores a nullable IBinder under a key in a Bundle through putBinder.
 */
package os.bundle

import android.os.Bundle
import android.os.IBinder

fun set(bundle: Bundle, key: String, value: IBinder?) {
    bundle.putBinder(key, value)
}
