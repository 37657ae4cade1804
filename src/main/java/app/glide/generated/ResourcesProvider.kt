/*
 * Declares a read-only Resources property for implementing classes to supply.
 */
package app.glide.generated

import android.content.res.Resources

interface ResourcesProvider {
    val resources: Resources
}
