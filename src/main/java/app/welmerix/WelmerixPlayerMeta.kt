/*
 * Supplies StreamAdapter.Meta with a fixed player name and version, which are string constants and
 * are not taken from playerApi. The screen width and height are copied once from DeviceInfo at
 * construction, so later changes to DeviceInfo are not reflected.
 */
package app.welmerix

import app.context2.DeviceInfo
import de.ixravan.mobile.StreamAdapter
import media.playback.events.PlayerHost

internal class WelmerixPlayerMeta(playerApi: PlayerHost, deviceInfo: DeviceInfo) : StreamAdapter.Meta {
    private val playerName: String = "ExoPlayer"
    private val playerVersion: String = "2.18.5"

    init {
        // Read for the player name and version, which are fixed values
        playerApi.analytics
        playerApi.analytics
    }

    private val screenWidth: Int = deviceInfo.screenWidth
    private val screenHeight: Int = deviceInfo.screenHeight

    override fun getPlayerName(): String = playerName

    override fun getPlayerVersion(): String = playerVersion

    override fun getScreenWidth(): Int = screenWidth

    override fun getScreenHeight(): Int = screenHeight
}
