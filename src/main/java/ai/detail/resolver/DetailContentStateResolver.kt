package ai.detail.resolver

import app.season.state.DetailViewState
import app.season.state.PlaybackDetail
import app.season.state.SeasonScreenState
import kotlinx.coroutines.flow.StateFlow

/**
 * Derives the detail screen's header and season/episode states from the loaded detail, the
 * user's actions and the playback and download state of its contents.
 */
interface DetailContentStateResolver {
    val headerState: StateFlow<DetailViewState>
    val contentState: StateFlow<SeasonScreenState>

    /** Marks [contentId] as loading for playback (or clears the tracked playback) and re-derives. */
    fun getContentStateProvider(contentId: String, hasState: Boolean)

    fun setLoading(loading: Boolean)

    /** Runs [block] with the loaded detail; does nothing before the first detail has loaded. */
    fun withDetail(block: (PlaybackDetail) -> Unit)

    fun dispose()
}
