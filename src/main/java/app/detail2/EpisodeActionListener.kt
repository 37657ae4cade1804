/*
 * Callbacks an episode row uses to report info, play and not-yet-published taps.
 */
package app.detail2

import app.season.state.ListItem

interface EpisodeActionListener {
    fun onEpisodeInfoClick(episode: ListItem.EpisodeItem)
    fun onEpisodePlayClick(episode: ListItem.EpisodeItem)
    fun onEpisodeFutureClick(episode: ListItem.EpisodeItem)
}
