/*
 * Models the search screen as one of four states: landing, search entry, results, or an error.
 * Every state except Error carries the categories and alphabet lists, so a switch between those
 * states can pass them along.
 */
package search

import no.tv2.android.domain.entities.SearchFilter
import no.tv2.android.ai.categories.CategoryEntity as Category

sealed class SearchState {

  data class Landing(
    val hint: String,
    val recentState: RecentState,
    val categories: List<Category>,
    val alphabet: List<SearchChar>
  ) : SearchState()

  /**
   * Adds keyboard and initial-state flags to the Landing fields.
   */
  data class SearchMode(
    val hint: String,
    val recentState: RecentState,
    val categories: List<Category>,
    val alphabet: List<SearchChar>,
    val openKeyboard: Boolean,
    val initialState: Boolean
  ) : SearchState()

  /**
   * activeFilter is nullable, so a Results state may have none of availableFilters selected.
   */
  data class Results(
    val query: String,
    val resultsState: ResultsState,
    val categories: List<Category>,
    val alphabet: List<SearchChar>,
    val availableFilters: List<SearchFilter>,
    val activeFilter: SearchFilter?
  ) : SearchState()

  data class Error(val messages: Messages) : SearchState()
}
