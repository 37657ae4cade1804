/*
 * Pairs a character string with a numeric id; SearchState holds lists of these as alphabets.
 */
package search

data class SearchChar(
  val id: Long,
  val char: String
)
