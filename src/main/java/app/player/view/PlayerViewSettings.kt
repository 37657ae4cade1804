/*
 * Setters for player view presentation: aspect ratio, zoom, controls and subtitle position.
 */
package app.player.view

import player.config.VideoRatio

interface PlayerViewSettings {
    fun setAspectRatio(value : VideoRatio)
    fun setZoom(value : Boolean)
    fun setControlsEnabled(isExpanded: Boolean)
    fun setRelativeSubtitleYPosition(value: Float?)
}
