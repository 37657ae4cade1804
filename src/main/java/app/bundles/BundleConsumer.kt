/*
 * Contract for receiving an optional Bundle, which may be null.
 */
package app.bundles

import android.os.Bundle

interface BundleConsumer {
    fun onBundleReceived(bundle: Bundle?)
}
