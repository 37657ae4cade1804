package player.core

import app.player.replay.PlayerViewModel

// ─────────────────────────────────────────────────────────────────────────────
// ViewModelHolder
//    Holds the player view model.
// ─────────────────────────────────────────────────────────────────────────────

class ViewModelHolder(
    val viewModel: PlayerViewModel,
)
