package app.player.subtitle

import app.dispatch2.y0_2

data class SelectedSubtitleTrack(
    val groupIndex: Int,
    val trackIndex: Int,
    val format: y0_2
)
