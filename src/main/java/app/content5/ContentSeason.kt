/*
 * Holds a season's episodes and merges paginated batches into one list, keeping the first total,
 * summing counts and setting allFinished once any episode is downloadable.
 */
package app.content5

import android.text.TextUtils

data class ContentSeason(
    val id: String,
    val title: String,
    val collectionUrl: String,
    var episodes: List<ContentEpisode> = emptyList(),
    var paginationTotal: Int = -1,
    var paginationCount: Int = 0,
) {
    val titleIsNumeric = lazy { TextUtils.isDigitsOnly(title) }
    var allFinished = false
        private set

    companion object

    fun addEpisodes(episodes: List<ContentEpisode>, total: Int, count: Int) {
        // -1 means unset, so only the first batch's total is kept.
        if (paginationTotal == -1) {
            paginationTotal = total
        }
        paginationCount += count
        allFinished = allFinished || episodes.any(ContentEpisode::downloadable)
        // New batches go first: [c] added to [a,b] gives [c,a,b].
        this.episodes = episodes + this.episodes
    }
}
