/*
 * Models a screen's load state: loading, loaded items with an optional title, or empty.
 */
package app.di3

sealed class ContentState<out T> {
    object Loading : ContentState<Unit>()
    data class Success<T>(val items: List<T>, val title: String?) : ContentState<T>()
    object Empty : ContentState<Unit>()
}
