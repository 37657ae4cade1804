/*
 * A singleton PlayerUiState that carries no data of its own.
 */
package app.config.defaults

import app.player.events2.PlayerUiState

object Defaults : PlayerUiState
