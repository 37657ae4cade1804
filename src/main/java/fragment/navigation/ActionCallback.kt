/*
 * A callback with a single no-argument run method and no result.
 */
package fragment.navigation

interface ActionCallback {
    fun run()
}
