/*
 * Holds a title plus a message text that defaults to empty.
 */
package search

data class Messages(
  val title: String,
  val message: String = ""
)
