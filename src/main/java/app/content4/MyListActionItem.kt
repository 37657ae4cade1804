/*
 * Holds an item's id, type and title as plain immutable values.
 */
package app.content4

data class MyListActionItem(
    val id: String,
    val type: String,
    val title: String
)
