/*
 * Contract for a view that can be disposed or shown as loading.
 */
package app.navigation.handle

interface ViewHandle {
    fun dispose()

    fun setLoading(isLoading: Boolean)
}
