/*
 * Holds a PlayerEvents instance as its downloads controller and declares no members.
 */
package app.content2

import player.events.PlayerEvents

class DownloadsUseCase(private val downloadsController: PlayerEvents)
