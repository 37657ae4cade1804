/*
 * Supplies "player_next_episode" as the next-episode creator's default settings name.
 */
package no.tv2.android.player.base.ui.creator.features

import app.player.view.PlayerViewCreator

class PlayerNextEpisodeKey : PlayerViewCreator.NamedItem { override val name: String get() = "player_next_episode" }
